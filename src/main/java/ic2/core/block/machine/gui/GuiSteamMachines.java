/*
 * Serves both steam containers. Whether the container is the boiler type picks the screen height
 * (220 or 166), the title key and the texture. The background draws scaled gauges and one tank for
 * the chosen type. The foreground writes readings from the tile and adds hover tooltips over the
 * same gauge areas. On the boiler screen, left clicks on the small buttons become signed integer
 * codes, sent to the server with the container id.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerFluidMachines;
import ic2.core.block.machine.container.ContainerSteamMachines;
import ic2.core.network.ContainerEventPayload;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class GuiSteamMachines extends GuiIC2<ContainerFluidMachines<?>> {
	private final boolean boiler;

	public GuiSteamMachines(ContainerFluidMachines<?> container, Inventory playerInv, Component name) {
		super(container, playerInv, name, container instanceof ContainerSteamMachines.Boiler ? 220 : 166);
		// The flag is stored so that the title, texture and click handling do not repeat the type
		// check.
		this.boiler = container instanceof ContainerSteamMachines.Boiler;
	}

	public Component getName() {
		return Component.translatable(this.boiler ? "block.ic2.steam_generator" : "block.ic2.steam_kinetic_generator");
	}

	public ResourceLocation getResourceLocation() {
		return IC2.id("textures/gui/" + (this.boiler ? "guisteamgenerator" : "guisteamkineticgenerator") + ".png");
	}

	protected void drawBackground(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
		if (this.menu instanceof ContainerSteamMachines.Boiler b) {
			// A heat of 500 fills all 76 pixels, and higher values are clamped. For example, 250
			// gives 38 pixels, drawn upward from y = 146.
			int heat = Math.min(76, (int) (b.base.systemheat * 76 / 500.0F));
			// Multiplying before dividing keeps integer precision; 50000 of 100000 gives 29 of the
			// 58 pixels.
			int scale = Math.min(58, b.base.calcification * 58 / 100000);
			drawTexturedModalRect(g, this.leftPos + 13, this.topPos + 146 - heat, 177, 1, 7, heat);
			drawTexturedModalRect(g, this.leftPos + 155, this.topPos + 119 - scale, 187, 1, 7, scale);
			// The boiler's input tank is drawn as 10000 mB over 47 pixels, so 5000 mB gives 23
			// pixels.
			int h = this.menu.fluids[0].getAmount() * 47 / 10000;
			DrawUtil.drawFluid(g, this.menu.fluids[0], this.leftPos + 10, this.topPos + 202 - h, 75, h);
		} else {
			// On the turbine screen, tank 1 is drawn as 1000 mB over 21 pixels, with its bottom at
			// y = 47.
			int h = this.menu.fluids[1].getAmount() * 21 / 1000;
			DrawUtil.drawFluid(g, this.menu.fluids[1], this.leftPos + 75, this.topPos + 47 - h, 26, h);
		}

	}

	@SuppressWarnings("resource")
	protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
		if (this.menu instanceof ContainerSteamMachines.Boiler b) {
			g.drawString(this.font, b.base.pressurevalve + " bar", 25, 38, 2157550, false);
			g.drawString(this.font, b.base.outputmb + " mB/t", 70, 29, 2157550, false);
			FluidStack f = this.menu.fluids[1];
			if (!f.isEmpty()) {
				Component label = f.getHoverName();
				// The label is scaled to 65% around the translated origin. Pushing and popping the
				// pose keeps this scale from affecting the later text.
				g.pose().pushPose();
				g.pose().translate(70.0F, 49.0F, 0.0F);
				g.pose().scale(0.65F, 0.65F, 1.0F);
				g.drawString(this.font, label, 0, 0, 2157550, false);
				g.pose().popPose();
			}

			g.drawString(this.font, b.base.heatinput + " hU/t", 40, 136, 2157550, false);
			g.drawString(this.font, b.base.inputmb + " mB/t", 92, 175, 2157550, false);
			// These hover rectangles match the gauges drawn in drawBackground; for example, the
			// heat bar spans y 70 to 146, which is 146 minus 76.
			GuiTooltipHelper.drawAreaTooltip(g, this.font, mouseX, mouseY, String.format(Locale.ROOT, "%.1f C", b.base.systemheat), 13, 70, 20, 146);
			GuiTooltipHelper.drawAreaTooltip(g, this.font, mouseX, mouseY, b.base.calcification + " / 100000", 155, 61, 162, 119);
			GuiTooltipHelper.drawAreaTooltip(g, this.font, mouseX, mouseY, this.menu.fluids[0].getAmount() + " / 10000 mB", 10, 155, 85, 202);
		} else if (this.menu instanceof ContainerSteamMachines.Turbine t) {
			g.drawString(this.font, t.base.kUoutput + " kU/t", 55, 57, 2157550, false);
			g.drawString(this.font, this.menu.fluids[0].getAmount() + " / 21000 mB", 40, 75, 2157550, false);
			GuiTooltipHelper.drawAreaTooltip(g, this.font, mouseX, mouseY, this.menu.fluids[1].getAmount() + " / 1000 mB", 75, 26, 101, 47);
		}

	}

	public boolean mouseClicked(double mx, double my, int button) {
		if (this.boiler && button == 0) {
			int x = (int)mx - this.leftPos;
			int y = (int)my - this.topPos;
			// Null means the click hit no button, and the click then goes to the base class.
			Integer event = null;

			int i;
			// There are four button columns, each 9 pixels wide and 10 pixels apart, starting at x
			// = 92. The upper row gives 1000, 100, 10 or 1, and the lower row gives the negatives.
			// For example, x = 112 falls in column 2, which gives 10 or -10.
			for(i = 0; i < 4; ++i) {
				if (x >= 92 + 10 * i && x <= 100 + 10 * i) {
					if (y >= 162 && y <= 170) {
						event = new int[]{1000, 100, 10, 1}[i];
					}

					if (y >= 186 && y <= 194) {
						event = new int[]{-1000, -100, -10, -1}[i];
					}
				}
			}

			// There are three more columns from x = 23 with the same spacing. The upper row yields
			// the listed codes, and the lower row yields their negatives.
			for(i = 0; i < 3; ++i) {
				if (x >= 23 + 10 * i && x <= 31 + 10 * i) {
					if (y >= 25 && y <= 33) {
						event = new int[]{2100, 2010, 2001}[i];
					}

					if (y >= 49 && y <= 57) {
						event = new int[]{-2100, -2010, -2001}[i];
					}
				}
			}

			if (event != null) {
				// The code is sent as its decimal string. Returning true consumes the click, so
				// the base class does not also handle it.
				PacketDistributor.sendToServer(new ContainerEventPayload(this.menu.containerId, event.toString()), new CustomPacketPayload[0]);
				return true;
			} else {
				return super.mouseClicked(mx, my, button);
			}
		} else {
			return super.mouseClicked(mx, my, button);
		}
	}
}
