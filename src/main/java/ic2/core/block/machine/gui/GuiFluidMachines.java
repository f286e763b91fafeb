/*
 * One screen serves four fluid machine menus and picks each layout by testing the menu's concrete
 * type in every method. The kind and texture strings choose the title key and the background
 * image. Drawing reads tank contents from the menu's fluids array and reads capacities and energy
 * from its base. Clicks on fixed regions become short event strings, which are sent to the server
 * with the container id.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerFluidMachines;
import ic2.core.network.ContainerEventPayload;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class GuiFluidMachines extends GuiIC2<ContainerFluidMachines<?>> {
	
	private final String kind;
	private final String texture;

	public GuiFluidMachines(ContainerFluidMachines<?> c, Inventory i, Component t, String kind, String texture) {
		super(c, i, t, 184);
		this.kind = kind;
		this.texture = texture;
	}
	
	@Override
	public Component getName() {
		return Component.translatable("block.ic2." + this.kind);
	}

	@Override
	public ResourceLocation getResourceLocation() {
		return IC2.id("textures/gui/" + this.texture + ".png");
	}

	// Draws tank n filled from the bottom in proportion to its capacity
	private void tank(GuiGraphics g, int n, int x, int bottom, int width, int height) {
		// Integer scaling rounds the height down: 4000 mB in an 8000 mB tank drawn 58 high gives
		// 29 pixels, drawn upward from bottom.
		int h = this.menu.fluids[n].getAmount() * height / this.menu.base.getTankCapacity(n);
		DrawUtil.drawFluid(g, this.menu.fluids[n], this.leftPos + x, this.topPos + bottom - h, width, h);
	}
	
	@Override
	protected void drawBackground(GuiGraphics g, float pt, int x, int y) {
		if (this.menu instanceof ContainerFluidMachines.Distributor) {
			this.tank(g, 0, 29, 85, 55, 58);
		}
		if (this.menu instanceof ContainerFluidMachines.Regulator r) {
			this.tank(g, 0, 82, 85, 12, 47);
			// For this 14-pixel gauge, half of maxEnergy gives 7, and the source row 14 - h draws
			// only the sprite's lower part, growing upward from y 52; zero draws nothing.
			int h = (int)(14.0 * r.base.energy / r.base.maxEnergy);
	        if (h > 0) {
	        	this.drawTexturedModalRect(g, this.leftPos + 9, this.topPos + 52 - h, 176, 14 - h, 14, h);
	        }
		}
		if (this.menu instanceof ContainerFluidMachines.Condenser c) {
			this.tank(g, 0, 46, 60, 84, 34);
			this.tank(g, 1, 46, 89, 84, 18);
			// Progress is read on a 0 to 10000 scale against an 84-pixel bar, so 5000 draws 42
			// pixels.
			this.drawTexturedModalRect(g, this.leftPos + 46, this.topPos + 62, 0, 184, c.base.progress * 84 / 10000, 9);
			int h = (int)(14.0 * c.base.energy / c.base.maxEnergy);
	        if (h > 0) {
	        	this.drawTexturedModalRect(g, this.leftPos + 9, this.topPos + 39 - h, 176, 14 - h, 14, h);
	        }
		}
		if (this.menu instanceof ContainerFluidMachines.Solar s) {
			if (s.base.getActive()) {
				this.drawTexturedModalRect(g, this.leftPos + 36, this.topPos + 26, 0, 184, 97, 29);
			}
			this.tank(g, 0, 37, 61, 53, 34);
			this.tank(g, 1, 115, 98, 17, 34);
		}
	}
	
	@Override
	protected void drawForeground(GuiGraphics g, int x, int y) {
		if (this.menu instanceof ContainerFluidMachines.Regulator r) {
			g.drawString(this.font, r.base.outputmb + " mB", 102, 57, 0x20EBEE, false);
			g.drawString(this.font, Component.translatable(r.base.mode == 1 ? "ic2.generic.text.tick" : "ic2.generic.text.sec"), 145, 57, 0x20EBEE, false);
		}
		if (this.menu instanceof ContainerFluidMachines.Distributor d) {
			MutableComponent label = Component.translatable(d.base.getActive() ? "ic2.FluidDistributor.gui.mode.concentrate" : "ic2.FluidDistributor.gui.mode.distribute");
			// Push and pop keep the 0.7 scale and the shift to 95,71 from reaching the tooltips
			// drawn afterward.
			g.pose().pushPose();
			g.pose().translate(95, 71, 0);
			g.pose().scale(0.7f, 0.7f, 1);
			g.drawString(this.font, label, 0, 0, 0x57C55A, false);
			g.pose().popPose();
		}
		// Each row is one tank's hover box as left, top, right, bottom, indexed like menu.fluids;
		// the last branch catches any menu other than the first three.
		int[][] areas = this.menu instanceof ContainerFluidMachines.Distributor ? new int[][] {
			{29, 27, 84, 85}
		} : this.menu instanceof ContainerFluidMachines.Regulator ? new int[][] {
			{82, 38, 96, 85}
		} : this.menu instanceof ContainerFluidMachines.Condenser ? new int[][] {
			{46, 26, 130, 60},
			{46, 71, 130, 89}
		} : new int[][] {
			{37, 27, 90, 61},
			{115, 64, 132, 98}
		};
		for (int n = 0 ; n < areas.length ; n++) {			
			FluidStack f = this.menu.fluids[n];
			int[] a = areas[n];
			// An empty tank shows only the amounts, with no fluid name in front.
			GuiTooltipHelper.drawAreaTooltip(g, this.font, x, y,
					(f.isEmpty() ? "" : f.getHoverName().getString() + ": ") + f.getAmount() + " / " + this.menu.base.getTankCapacity(n) + " mB", a[0], a[1], a[2], a[3]);
		}
	}
	
	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		// Making the click relative to the screen corner lets these regions use the drawing code's
		// coordinates.
		int x = (int)mx - this.leftPos;
		int y = (int)my - this.topPos;
		String event = null;
		if (button == 0 && this.menu instanceof ContainerFluidMachines.Distributor && x >= 117 && x <= 135 && y >= 58 && y <= 66) {
			event = "toggle";
		}
		if (button == 0 && this.menu instanceof ContainerFluidMachines.Regulator) {
			for (int i = 0 ; i < 4 ; i++) {
				// The four columns are 10 pixels apart: x 122 falls in column 2, which sends 10
				// from the upper row and -10 from the lower row.
				if (x >= 102 + i * 10 && x <= 110 + i * 10) {
					if (y >= 44 && y <= 52) event = "" + new int[] {1000, 100, 10, 1}[i];
					if (y >= 68 && y <= 76) event = "" + new int[] {-1000, -100, -10, -1}[i];
				}
			}
			if (x >= 151 && x <= 161) {
				if (y >= 44 && y <= 52) event = "1001";
				if (y >= 68 && y <= 76) event = "1002";
			}
		}
		// Clicks outside every region fall through to the superclass, so slot clicks still work.
		if (event != null) {
			PacketDistributor.sendToServer(new ContainerEventPayload(this.menu.containerId, event));
			return true;
		}
		return super.mouseClicked(mx, my, button);
	}
}
