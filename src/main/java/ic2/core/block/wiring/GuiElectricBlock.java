/*
 * Screen for EU storage blocks, drawn from the menu's block entity. The foreground shows stored
 * over maximum EU and a translated redstone-mode label. The background draws a fill bar
 * proportional to the stored energy.
 */
package ic2.core.block.wiring;

import ic2.core.GuiIC2;
import ic2.core.IC2;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiElectricBlock extends GuiIC2<ContainerElectricBlock> {
    public GuiElectricBlock(ContainerElectricBlock container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
        // Both values are truncated to whole EU for display.
        g.drawString(font, (int) menu.base.energy + " / " + (int) menu.base.maxStorage + " EU", 85, 35, 4210752, false);
        // The translation key ends in the mode number, 0 to 5.
        g.drawString(font, Component.translatable("ic2.EUStorage.gui.mod.redstone" + menu.base.redstoneMode), 85, 60, 4210752, false);
    }

    @Override
    protected void drawBackground(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Bar width is energy * 24 / maxStorage, from 0 to 24 pixels; 10000 of 40000 EU gives 6
        // pixels.
        drawTexturedModalRect(g, xoffset + 85, yoffset + 46, 176, 14, (int) (menu.base.energy * 24 / menu.base.maxStorage), 11);
    }

    @Override
    public Component getName() {
        // The screen is shared by several storage tiers and chargepads, so the title comes from
        // the block itself.
        return menu.base.getBlockState().getBlock().getName();
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guielectricblock.png");
    }
}
