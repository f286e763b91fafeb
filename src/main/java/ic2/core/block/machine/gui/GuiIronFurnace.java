/*
 * Iron furnace screen that draws a flame gauge and a progress arrow over a fixed background, using
 * the furnace block's state.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerIronFurnace;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiIronFurnace extends GuiIC2<ContainerIronFurnace> {
    private static final ResourceLocation background = IC2.id("textures/gui/guifurnace.png");

    public GuiIronFurnace(ContainerIronFurnace container, Inventory inventory, Component title) {
        super(container, inventory, title);
    }
    
    @Override
    protected void drawBackground(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
    	if (this.menu.base.fuel > 0) {
    		// The flame is at most 12 pixels and is drawn upward from y 48, with source row 12 -
    		// l, so it shrinks from the top; it is skipped when there is no fuel.
    		int l = this.menu.base.gaugeFuelScaled(12);
            this.drawTexturedModalRect(g, this.xoffset + 56, this.yoffset + 36 + 12 - l, 176, 12 - l, 14, l + 2);
    	}
    	// The arrow is one pixel wider than the scaled progress.
    	this.drawTexturedModalRect(g, this.xoffset + 79, this.yoffset + 34, 176, 14, this.menu.base.gaugeProgressScaled(24) + 1, 16);
    }
    
    @Override
    public Component getName() {
        return Component.translatable("ic2.IronFurnace.gui.name");
    }
    
    @Override
    public ResourceLocation getResourceLocation() {
        return background;
    }
}
