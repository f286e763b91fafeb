/*
 * Shows the Stirling kinetic generator's screen. It has two tanks, drawn on the left and right as
 * 2000 mB over 44 pixels, with their bottoms at y = 91. The foreground prints the tile's kinetic
 * and heat buffers against fixed totals. It also adds a hover tooltip per tank, giving the fluid
 * name and its amount.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerStirlingKineticGenerator;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.fluids.FluidStack;

public class GuiStirlingKineticGenerator extends GuiIC2<ContainerStirlingKineticGenerator> {

	public GuiStirlingKineticGenerator(ContainerStirlingKineticGenerator container, Inventory playerInv, Component name) {
		super(container, playerInv, name, 204);
	}

	@Override
	public Component getName() {
		return Component.translatable("block.ic2.stirling_kinetic_generator");
	}

	@Override
	public ResourceLocation getResourceLocation() {
		return IC2.id("textures/gui/guistirlingkineticgenerator.png");
	}

	@Override
	protected void drawBackground(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
		for (int n = 0; n < 2; ++ n) {
			// Index 0 is the left tank at x = 19 and index 1 is the right tank at x = 145. For
			// example, 1000 mB gives 22 pixels.
			int h = menu.fluids[n].getAmount() * 44 / 2000;
			DrawUtil.drawFluid(g, menu.fluids[n], leftPos + (n == 0 ? 19 : 145), topPos + 91 - h, 12, h);
		}
	}

	@Override
	protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
		g.drawString(font, menu.base.kUBuffer + " / 2000 kU", 45, 36, 4210752, false);
		g.drawString(font, menu.base.heatbuffer + " / 1000 hU", 45, 49, 4210752, false);

		for (int n = 0; n < 2; ++ n) {
			FluidStack f = menu.fluids[n];
			int px = n == 0 ? 16 : 142;
			// The fluid name is prefixed only for a non-empty stack. The hover area spans px to px
			// + 17 and y 45 to 92.
			GuiTooltipHelper.drawAreaTooltip(g, font, mouseX, mouseY, (f.isEmpty() ? "" : f.getHoverName().getString() + ": ") + f.getAmount() + " / 2000 mB", px, 45, px + 17, 92);
		}
	}
}
