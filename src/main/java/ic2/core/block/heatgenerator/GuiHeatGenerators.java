/*
 * Client screens for the heat generator menus. Base draws the synced heat readout and derives both
 * the title key and the texture path from one id string, so each subclass only names its block.
 */
package ic2.core.block.heatgenerator;

import ic2.core.GuiIC2;
import ic2.core.IC2;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class GuiHeatGenerators {
    private GuiHeatGenerators() {
    }

    abstract static class Base<T extends ContainerHeatGenerators.Base<?>> extends GuiIC2<T> {
        private final String id;

        Base(T container, Inventory inv, Component title, String id) {
            super(container, inv, title);
            this.id = id;
        }

        @Override
        protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
            // Shows the two values ContainerHeatGenerators syncs, as transmitted over maximum hU
            // per tick, in a fixed colour without shadow.
            g.drawString(font, menu.base.transmitHeat + " / " + menu.base.maxHeatEmitpeerTick + " hU/t", 44, 66, 5752154, false);
        }

        @Override
        public Component getName() {
            return Component.translatable("block.ic2." + id);
        }

        @Override
        public ResourceLocation getResourceLocation() {
            // Underscores are dropped for the file name but kept in the title key:
            // rt_heat_generator maps to textures/gui/guirtheatgenerator.png and
            // block.ic2.rt_heat_generator.
            return IC2.id("textures/gui/gui" + id.replace("_", "") + ".png");
        }
    }

    public static class Solid extends Base<ContainerHeatGenerators.Solid> {
        public Solid(ContainerHeatGenerators.Solid container, Inventory inv, Component title) {
            super(container, inv, title, "solid_heat_generator");
        }
    }

    public static class RT extends Base<ContainerHeatGenerators.RT> {
        public RT(ContainerHeatGenerators.RT container, Inventory inv, Component title) {
            super(container, inv, title, "rt_heat_generator");
        }
    }

    public static class Electric extends Base<ContainerHeatGenerators.Electric> {
        public Electric(ContainerHeatGenerators.Electric container, Inventory inv, Component title) {
            super(container, inv, title, "electric_heat_generator");
        }
    }
}
