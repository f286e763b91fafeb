/*
 * Draws the canner, solid canner and fluid bottler screens on one shared Base. Base turns the
 * machine's charge and progress into a 14 px charge gauge and a 24 px arrow. Each subclass
 * supplies its height, title key, texture and gauge position, and the canner adds a button that
 * sends event "0" and draws its mode name.
 */
package ic2.core.block.machine.gui;

import ic2.core.ContainerBase;
import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerCanner;
import ic2.core.block.machine.container.ContainerFluidBottler;
import ic2.core.block.machine.container.ContainerSolidCanner;
import ic2.core.block.machine.tileentity.TileEntityStandardMachine;
import ic2.core.network.ContainerEventPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public final class GuiCanners {
    private GuiCanners() {}

    /** Charge gauge and progress arrow of a canning machine. */
    abstract static class Base<C extends ContainerBase<? extends TileEntityStandardMachine>> extends GuiIC2<C> {
        /**
         * key is the translation key for the title, and texture is the file name under
         * textures/gui with no extension.
         */
        private final String key, texture;
        /**
         * Position of the charge gauge, relative to the screen corner.
         */
        private final int chargeX, chargeY;

        Base(C c, Inventory i, Component t, int height, String key, String texture, int chargeX, int chargeY) {
            super(c, i, t, height);
            this.key = key;
            this.texture = texture;
            this.chargeX = chargeX;
            this.chargeY = chargeY;
        }

        @Override
        public Component getName() {
            return Component.translatable(key);
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/" + texture + ".png");
        }

        @Override
        protected void drawBackground(GuiGraphics g, float pt, int x, int y) {
            // The cast truncates rather than rounds. For example, a level of 0.99 gives 13 of 14
            // px.
            int charge = (int) (14 * menu.base.getChargeLevel());
            // The gauge fills upward, so both its draw y and its texture y move down by 14-charge.
            if (charge > 0) drawTexturedModalRect(g, leftPos + chargeX, topPos + chargeY + 14 - charge, 176, 14 - charge, 14, charge);
            // Progress is scaled to 24 px. For example, 0.5 gives 12, drawn as 13 px wide at (79,
            // 34) because of the +1.
            int progress = (int) (24 * menu.base.getProgress());
            if (progress > 0) drawTexturedModalRect(g, leftPos + 79, topPos + 34, 176, 14, progress + 1, 16);
        }
    }

    public static class Canner extends Base<ContainerCanner> {
        public Canner(ContainerCanner c, Inventory i, Component t) {
            super(c, i, t, 184, "block.ic2.canner", "guicanner", 8, 62);
        }

        @Override
        protected void init() {
            super.init();
            // The button sends event "0" to the server with this menu's id.
            addRenderableWidget(Button.builder(Component.literal("⟳"), b -> PacketDistributor.sendToServer(new ContainerEventPayload(menu.containerId, "0")))
                    .bounds(leftPos + 63, topPos + 81, 50, 14).build());
        }

        @Override
        protected void drawForeground(GuiGraphics g, int x, int y) {
            // Shows the raw enum constant name, not a translated string.
            g.drawString(font, menu.base.getMode().name(), 8, 72, 4210752, false);
        }
    }

    public static class SolidCanner extends Base<ContainerSolidCanner> {
        public SolidCanner(ContainerSolidCanner c, Inventory i, Component t) {
            // The solid canner uses the short 166 screen and puts its gauge at (30, 30).
            super(c, i, t, 166, "block.ic2.solid_canner", "guisolidcanner", 30, 30);
        }
    }

    public static class FluidBottler extends Base<ContainerFluidBottler> {
        public FluidBottler(ContainerFluidBottler c, Inventory i, Component t) {
            // Same 184 height as the canner, with the gauge at (8, 36).
            super(c, i, t, 184, "block.ic2.fluid_bottler", "guifluidbottler", 8, 36);
        }
    }
}
