package ic2.core.block.kineticgenerator;

import ic2.core.GuiIC2;
import ic2.core.IC2;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Client screens for the wind, water and electric kinetic generators. The variants differ only in
 * the id string they pass to the shared base. From that id the base builds the translation key for
 * its name and the path of its background texture. In the foreground it prints the block entity's
 * kU buffer as a whole number.
 */
public final class GuiKineticGenerators {
    private GuiKineticGenerators() {
    }

    abstract static class Base<T extends ContainerKineticGenerators.Base<?>> extends GuiIC2<T> {
        private final String id;

        Base(T container, Inventory inv, Component title, String id) {
            super(container, inv, title);
            this.id = id;
        }

        @Override
        protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
            // The double ku is cast to int, so 123.9 shows as "123 kU"; 4210752 is the RGB colour
            // 0x404040, and the final false draws the text without a shadow.
            g.drawString(font, (int) menu.base.ku + " kU", 44, 66, 4210752, false);
        }

        @Override
        public Component getName() {
            // The key is "block.ic2." followed by the id, for example
            // block.ic2.water_kinetic_generator.
            return Component.translatable("block.ic2." + id);
        }

        @Override
        public ResourceLocation getResourceLocation() {
            // Underscores are removed for the file name, so "wind_kinetic_generator" gives
            // textures/gui/guiwindkineticgenerator.png, resolved through IC2.id.
            return IC2.id("textures/gui/gui" + id.replace("_", "") + ".png");
        }
    }

    public static class Wind extends Base<ContainerKineticGenerators.Wind> {
        public Wind(ContainerKineticGenerators.Wind container, Inventory inv, Component title) {
            super(container, inv, title, "wind_kinetic_generator");
        }
    }

    public static class Water extends Base<ContainerKineticGenerators.Water> {
        public Water(ContainerKineticGenerators.Water container, Inventory inv, Component title) {
            super(container, inv, title, "water_kinetic_generator");
        }
    }

    public static class Electric extends Base<ContainerKineticGenerators.Electric> {
        public Electric(ContainerKineticGenerators.Electric container, Inventory inv, Component title) {
            super(container, inv, title, "electric_kinetic_generator");
        }
    }
}
