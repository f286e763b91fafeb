/*
 * Client screen for the miner container. It draws a charge gauge over the background, with the
 * gauge height taken from the container's base charge level. It also supplies a translated title
 * and a texture path.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerMiner;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiMiner extends GuiIC2<ContainerMiner> {

    public GuiMiner(ContainerMiner container, Inventory plInv, Component title) {
        super(container, plInv, title);
    }

    @Override
    protected void drawBackground(GuiGraphics ctx, float partialTicks, int mouseX, int mouseY) {
        // Scales the charge level by the gauge's 14-pixel height and rounds it, so a level of 0.5
        // gives 7.
        final int len = Math.round(this.menu.base.getChargeLevel() * 14.0F);
        // Draws nothing when rounding yields zero height.
        if (len > 0) {
            // Keeps the bar's bottom fixed at row 55 and grows it upward, copying the matching
            // lower rows of the strip at u 176. For len 7, it starts at row 48 and uses texture
            // rows 7 to 13.
            drawTexturedModalRect(ctx, this.xoffset + 151, this.yoffset + 41 + 14 - len, 176, 14 - len, 14, len);
        }
    }

    @Override
    public Component getName() {
        return Component.translatable("ic2.Miner.gui.name");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guiminer.png");
    }
}
