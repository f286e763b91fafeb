/*
 * Draws one screen for three thermal fluid containers: generator, exchanger and fermenter. The
 * container type picks the height and which tanks, bars and tooltips appear. The tank helper
 * scales each fluid against the tile's own tank capacity, so the drawing follows whatever capacity
 * the tile reports. The foreground adds heat output text when the tile is a heat source, the
 * fermenter's progress and heat tooltips, and one amount tooltip per drawn tank.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.machine.container.ContainerFluidMachines;
import ic2.core.block.machine.container.ContainerThermalFluids;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.fluids.FluidStack;

public class GuiThermalFluids extends GuiIC2<ContainerFluidMachines<?>> {
	private final String kind;
	private final String texture;

	public GuiThermalFluids(ContainerFluidMachines<?> container, Inventory playerInv, Component name, String kind, String texture) {
		// Any container that is neither a generator nor an exchanger, such as the fermenter, gets
		// a height of 184.
		super(container, playerInv, name, container instanceof ContainerThermalFluids.Generator ? 166 : container instanceof ContainerThermalFluids.Exchanger ? 204 : 184);
		this.kind = kind;
		this.texture = texture;
	}

	public Component getName() {
		return Component.translatable("block.ic2." + this.kind);
	}

	public ResourceLocation getResourceLocation() {
		return IC2.id("textures/gui/" + this.texture + ".png");
	}

	private void tank(GuiGraphics g, int n, int x, int bottom, int w, int height) {
		// getTankCapacity(n) must be non-zero. With 4000 of 8000 mB and a height of 47, the fill
		// is 23 pixels, drawn upward from bottom.
		int h = this.menu.fluids[n].getAmount() * height / menu.base.getTankCapacity(n);
		DrawUtil.drawFluid(g, this.menu.fluids[n], this.leftPos + x, this.topPos + bottom - h, w, h);
	}

	protected void drawBackground(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
		if (this.menu instanceof ContainerThermalFluids.Generator) {
			tank(g, 0, 74, 71, 12, 47);
		}

		if (this.menu instanceof ContainerThermalFluids.Exchanger) {
			tank(g, 0, 19, 91, 12, 44);
			tank(g, 1, 145, 91, 12, 44);
		}

		if (this.menu instanceof ContainerThermalFluids.Fermenter f) {
			tank(g, 0, 38, 79, 48, 32);
			tank(g, 1, 129, 73, 12, 47);
			// A waste progress of 500 fills the 42-pixel bar, and larger values are clamped; 250
			// gives 21.
			drawTexturedModalRect(g, this.leftPos + 37, this.topPos + 87, 176, 0, Math.min(42, 42 * f.base.progress / 500), 8);
			// A heat buffer of 8000 fills the 4-pixel-high, 42-pixel-wide strip.
			drawTexturedModalRect(g, this.leftPos + 41, this.topPos + 40, 176, 9, Math.min(42, 42 * f.base.heatbuffer / 8000), 4);
		}
	}

	protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
		if (menu.base instanceof TileEntityHeatSourceInventory h) {
			// The generator places this text at (94, 33), and the other types at (49, 30).
			g.drawString(this.font, h.transmitHeat + " / " + h.maxHeatEmitpeerTick + " hU/t", this.menu instanceof ContainerThermalFluids.Generator ? 94 : 49, this.menu instanceof ContainerThermalFluids.Generator ? 33 : 30, 5752154, false);
		}

		if (this.menu instanceof ContainerThermalFluids.Fermenter f) {
			// The percentage uses integer division, so a buffer of 4000 shows 50%.
			GuiTooltipHelper.drawAreaTooltip(g, this.font, mouseX, mouseY, Component.translatable("ic2.Fermenter.gui.info.conversion").getString() + " " + f.base.heatbuffer * 100 / 8000 + "%", 41, 40, 82, 44);
			GuiTooltipHelper.drawAreaTooltip(g, this.font, mouseX, mouseY, Component.translatable("ic2.Fermenter.gui.info.waste").getString() + " " + f.base.progress + " / 500", 37, 87, 78, 95);
		}

		// Each row is {x1, y1, x2, y2} for the tank with the same index, matching the rectangles
		// drawn by tank. For example, the generator's row spans y 24 to 71, which is 71 minus 47.
		int[][] areas = this.menu instanceof ContainerThermalFluids.Generator ? new int[][]{{74, 24, 86, 71}} : (this.menu instanceof ContainerThermalFluids.Exchanger ? new int[][]{{19, 47, 31, 91}, {145, 47, 157, 91}} : new int[][]{{38, 47, 86, 79}, {129, 26, 141, 73}});

		// The loop runs over the rows of areas, so a generator shows a tooltip only for tank 0.
		for(int n = 0; n < areas.length; ++n) {
			FluidStack f = this.menu.fluids[n];
			int[] area = areas[n];
			GuiTooltipHelper.drawAreaTooltip(g, this.font, mouseX, mouseY, (f.isEmpty() ? "" : f.getHoverName().getString() + ": ") + f.getAmount() + " / " + menu.base.getTankCapacity(n) + " mB", area[0], area[1], area[2], area[3]);
		}
	}
}
