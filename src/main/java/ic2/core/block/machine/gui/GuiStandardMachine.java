/*
 * Draws the screen of a standard processing machine. The texture path is built once, in the
 * constructor, from the given texture name. Each background pass reads the tile's charge and
 * progress fractions and scales them to 14 and 24 pixels. It then copies matching slices of the
 * texture sheet, taken from column 176, over the base image. The title is translated from the key
 * passed in.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerStandardMachine;
import ic2.core.block.machine.tileentity.TileEntityStandardMachine;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiStandardMachine extends GuiIC2<ContainerStandardMachine<?>> {

	private final ResourceLocation background;
	private final String nameKey;

	public GuiStandardMachine(ContainerStandardMachine<?> container, Inventory playerInv, Component name, String gui, String nameKey) {
		super(container, playerInv, name);
		this.background = IC2.id("textures/gui/" + gui + ".png");
		this.nameKey = nameKey;
	}

	@Override
	protected void drawBackground(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
		TileEntityStandardMachine base = menu.base;
		// Fractions are truncated to whole pixels, so a charge of 0.5 gives 7 and a progress of
		// 0.5 gives 12.
		int chargeLevel = (int) (14 * base.getChargeLevel());
		int progress = (int) (24 * base.getProgress());
		if (chargeLevel > 0) {
			// The slice starts 14 - chargeLevel rows down, both on screen and in the sheet, so the
			// bar grows upward from a fixed bottom edge. With a level of 7, it draws rows 7 to 13
			// of the 14-pixel icon.
			drawTexturedModalRect(g, xoffset + 56, yoffset + 36 + 14 - chargeLevel, 176, 14 - chargeLevel, 14, chargeLevel);
		}

		if (progress > 0) {
			// The width is progress + 1, so a progress of 24 shows a 25-pixel arrow.
			drawTexturedModalRect(g, xoffset + 79, yoffset + 34, 176, 14, progress + 1, 16);
		}
	}

	@Override
	public Component getName() {
		return Component.translatable(this.nameKey);
	}

	@Override
	public ResourceLocation getResourceLocation() {
		return this.background;
	}
}
