/*
 * Screens for the scanner, replicator and pattern storage, grouped in a holder that cannot be
 * instantiated. A shared base stores a translation key and a texture name. It also adds buttons
 * that send a ContainerEventPayload to the server when clicked, carrying the container id and a
 * numeric event as text. Subclasses add their buttons in init after calling the base init, which
 * sets leftPos and topPos, and draw status text in the foreground pass.
 */
package ic2.core.block.machine.gui;

import ic2.core.ContainerBase;
import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerUu;
import ic2.core.block.machine.tileentity.TileEntityScanner;
import ic2.core.network.ContainerEventPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public final class GuiUu {
    private GuiUu() {}

    abstract static class Base<C extends ContainerBase<?>> extends GuiIC2<C> {
        /**
         * key is the translation key for the title; texture is the file stem of the background
         * image under textures/gui/.
         */
        private final String key, texture;

        /**
         * height is passed on to GuiIC2; the screens here use 166 or 184.
         */
        Base(C c, Inventory i, Component t, int height, String key, String texture) {
            super(c, i, t, height);
            this.key = key;
            this.texture = texture;
        }

        @Override
        public Component getName() {
            return Component.translatable(key);
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/" + texture + ".png");
        }

        /**
         * Adds a button 16 pixels tall at an offset from the GUI origin, sending event as its
         * decimal string, so 3 becomes "3". It reads leftPos and topPos, so it is called only from
         * init.
         */
        void button(String label, int event, int x, int y, int w) {
            addRenderableWidget(Button.builder(Component.literal(label),
                    b -> PacketDistributor.sendToServer(new ContainerEventPayload(menu.containerId, "" + event)))
                    .bounds(leftPos + x, topPos + y, w, 16).build());
        }
    }

    public static class Scanner extends Base<ContainerUu.Scanner> {
        public Scanner(ContainerUu.Scanner c, Inventory i, Component t) {
            super(c, i, t, 166, "block.ic2.scanner", "guiscanner");
        }

        @Override
        protected void init() {
            super.init();
            // Event 1 goes to the check mark and 0 to the cross, placed side by side 22 pixels
            // apart.
            button("✔", 1, 102, 49, 20);
            button("✘", 0, 124, 49, 20);
        }

        @Override
        protected void drawForeground(GuiGraphics g, int x, int y) {
            g.drawString(font, menu.base.state.name(), 78, 22, 4210752, false);
            // Progress is shown as an integer percent of TileEntityScanner.duration.
            g.drawString(font, menu.base.progress * 100 / TileEntityScanner.duration + "%", 78, 36, 4210752, false);
        }
    }

    public static class Replicator extends Base<ContainerUu.Replicator> {
        public Replicator(ContainerUu.Replicator c, Inventory i, Component t) {
            super(c, i, t, 184, "block.ic2.replicator", "guireplicator");
        }

        @Override
        protected void init() {
            super.init();
            // Events 0 to 4 run left to right, top to bottom: the two arrows sit on row 20 and the
            // other three buttons on row 80.
            button("<", 0, 80, 20, 12);
            button(">", 1, 120, 20, 12);
            button("■", 2, 80, 80, 20);
            button("1", 3, 102, 80, 20);
            button("∞", 4, 124, 80, 20);
        }

        @Override
        protected void drawForeground(GuiGraphics g, int x, int y) {
            g.drawString(font, menu.base.mode.name(), 49, 40, 4210752, false);
            g.drawString(font, menu.base.getTankAmount() + " mB", 30, 20, 4210752, false);
            // Shows the percent of patternUu already processed: 250 of 1000 gives 25. The guard
            // skips the line when patternUu is zero, so no division by zero happens.
            if (menu.base.patternUu > 0) g.drawString(font, (int) (menu.base.uuProcessed * 100 / menu.base.patternUu) + "%", 49, 52, 4210752, false);
        }
    }

    public static class PatternStorage extends Base<ContainerUu.PatternStorage> {
        public PatternStorage(ContainerUu.PatternStorage c, Inventory i, Component t) {
            super(c, i, t, 166, "block.ic2.pattern_storage", "guipatternstorage");
        }
    }
}
