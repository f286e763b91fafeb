/*
 * Client screens for two machines, each reading live values through menu.base, the machine behind
 * the open container. The magnetizer screen draws a charge gauge in the background pass. The
 * nested electrolyzer screen prints the stored energy as text in the foreground pass.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerElectrolyzer;
import ic2.core.block.machine.container.ContainerMagnetizer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiMagnetizer extends GuiIC2<ContainerMagnetizer> {
    public GuiMagnetizer(ContainerMagnetizer c, Inventory i, Component t) {
        super(c, i, t);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.magnetizer");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guimagnetizer.png");
    }

    @Override
    protected void drawBackground(GuiGraphics g, float pt, int x, int y) {
        // Scales the charge level to a 14-pixel gauge, truncating: a level of 0.5 gives 7. The bar
        // grows upward from topPos+50. It samples the texture at u=176 from row 14-charge, so the
        // filled part lines up with the bottom of the sprite.
        int charge = (int) (14 * menu.base.getChargeLevel());
        if (charge > 0) drawTexturedModalRect(g, leftPos + 9, topPos + 50 - charge, 176, 14 - charge, 14, charge);
    }

    public static class Electrolyzer extends GuiIC2<ContainerElectrolyzer> {
        public Electrolyzer(ContainerElectrolyzer c, Inventory i, Component t) {
            super(c, i, t);
        }

        @Override
        public Component getName() {
            return Component.translatable("block.ic2.electrolyzer");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guielectrolyzer.png");
        }

        @Override
        protected void drawForeground(GuiGraphics g, int x, int y) {
            // Unlike the background pass, these positions do not add leftPos or topPos.
            g.drawString(font, menu.base.energy + " EU", 74, 40, 4210752, false);
        }
    }
}
