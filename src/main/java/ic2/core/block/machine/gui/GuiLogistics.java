/*
 * Groups two item logistics screens. The buffer screen sets only its title and texture. The
 * sorting machine screen has one row per Direction, showing the neighbor connection and the
 * default route, plus an energy gauge. Clicking a row's route box sends that direction's ordinal
 * to the server.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerLogistics;
import ic2.core.network.ContainerEventPayload;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public final class GuiLogistics {
	
	public static class Buffer extends GuiIC2<ContainerLogistics.Buffer> {
		
		public Buffer(ContainerLogistics.Buffer c, Inventory i, Component t) {
			super(c, i, t, 232);
		}

		@Override
		public Component getName() {
			return Component.translatable("block.ic2.item_buffer");
		}

		@Override
		public ResourceLocation getResourceLocation() {
			return IC2.id("textures/gui/guiitembuffer.png");
		}
	}

	public static class Sorter extends GuiIC2<ContainerLogistics.Sorter> {
		
		public Sorter(ContainerLogistics.Sorter c, Inventory i, Component t) {
			super(c, i, t, 212, 243);
		}

		@Override
		public Component getName() {
			return Component.translatable("block.ic2.sorting_machine");
		}

		@Override
		public ResourceLocation getResourceLocation() {
			return IC2.id("textures/gui/guisortingmachine.png");
		}
		
		@Override
		protected void drawBackground(GuiGraphics g, float pt, int mx, int my) {
			for (Direction d : Direction.values()) {
				// Rows are 20 pixels apart by Direction ordinal, so ordinal 2 starts at y 58;
				// tooltips and clicks use the same spacing.
				int y = 18 + d.ordinal() * 20;
				// Any block entity at the adjacent position counts as connected; with no level,
				// connected stays false.
				boolean connected = this.menu.base.getLevel() != null && this.menu.base.getLevel().getBlockEntity(this.menu.base.getBlockPos().relative(d)) != null;
				this.drawTexturedModalRect(g, this.leftPos + 60, this.topPos + y, 212, connected ? 15 : 33, 18, 18);
				this.drawTexturedModalRect(g, this.leftPos + 43, this.topPos + y, 230, this.menu.base.defaultRoute == d.ordinal() ? 33 : 15, 18, 18);
			}
			// Min caps the gauge at 14 pixels when energy exceeds maxEnergy; 300 of 1000 gives 4.
			int charge = (int)Math.min(14.0D, (14.0D * this.menu.base.energy) / this.menu.base.maxEnergy);
	        if (charge > 0) {
				this.drawTexturedModalRect(g, this.leftPos + 171, this.topPos + 233 - charge, 212, 14 - charge, 14, charge);
	        }
		}

		@Override
		protected void drawForeground(GuiGraphics g, int x, int y) {
			for (Direction d : Direction.values()) {
				GuiTooltipHelper.drawAreaTooltip(g, this.font, x, y, Component.translatable(this.menu.base.defaultRoute == d.ordinal() ? "ic2.SortingMachine.default" : "ic2.SortingMachine.whitelist").getString(), 43, 18 + d.ordinal() * 20, 61, 36 + d.ordinal() * 20);
			}
		}
		
		@Override
		public boolean mouseClicked(double x, double y, int button) {
			// Unlike the drawing code, these bounds are absolute, and their right and bottom edges
			// are exclusive, so the 18-pixel box spans x 43 to 60 from the left edge.
			if (button == 0 && x >= this.leftPos + 43 && x < this.leftPos + 61) {
				for (Direction d : Direction.values()) {
					if (y >= this.topPos + 18 + d.ordinal() * 20 && y < this.topPos + 36 + d.ordinal() * 20) {
						PacketDistributor.sendToServer(new ContainerEventPayload(this.menu.containerId, "" + d.ordinal()));
						return true;
					}
				}
			}
			return super.mouseClicked(x, y, button);
		}
	}
}
