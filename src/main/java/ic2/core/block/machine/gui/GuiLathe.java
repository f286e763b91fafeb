/*
 * Lathe screen with five buttons, each sending its position index to the server, plus a view of
 * the blank in the lathe slot that is drawn from its ILatheItem state and texture.
 */
package ic2.core.block.machine.gui;

import ic2.api.item.ILatheItem;
import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerLathe;
import ic2.core.network.ContainerEventPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class GuiLathe extends GuiIC2<ContainerLathe> {
	
	public GuiLathe(ContainerLathe c, Inventory i, Component t) {
		super(c, i, t);
	}

	@Override
	public Component getName() {
		return Component.translatable("block.ic2.lathe");
	}

	@Override
	public ResourceLocation getResourceLocation() {
		return IC2.id("textures/gui/guilathe.png");
	}

	@Override
	protected void init() {
		super.init();
		for (int n = 0 ; n < 5 ; n++) {
			// The lambda needs an effectively final copy of the loop index.
			final int position = n;
			this.addRenderableWidget(Button.builder(Component.literal("▼"), b -> {
				PacketDistributor.sendToServer(new ContainerEventPayload(this.menu.containerId, "" + position));
	        }).bounds(this.leftPos + 40 + n * 24, this.topPos + 15, 24, 20).build());
		}
	}
	
	@Override
	protected void drawForeground(GuiGraphics g, int x, int y) {
		ItemStack blank = this.menu.base.latheSlot.get();
		if (blank.getItem() instanceof ILatheItem item) {
			int[] state = item.getCurrentState(blank);
			// No more than five positions are shown, and fewer when the item reports a shorter
			// state array.
			for (int n = 0 ; n < Math.min(5, state.length) ; n++) {
				g.drawString(this.font, state[n] + "/" + item.getWidth(blank),
						40 + n * 24, 37, 0x404040, false);
			}
		}
	}
	
	@Override
	protected void drawBackground(GuiGraphics g, float pt, int x, int y) {
		ItemStack blank = this.menu.base.latheSlot.get();
		if (blank.getItem() instanceof ILatheItem item) {
			int[] state = item.getCurrentState(blank);
			for (int n = 0 ; n < Math.min(5, state.length) ; n++) {
				// Each column is scaled to 32 pixels and centered: state 3 with width 6 gives h 16
				// and offset 8, so rows 8 to 23 of that column's 24-pixel strip are copied.
				int h = Math.round(32 * (float)state[n] / item.getWidth(blank));
				int offset = (32 - h) / 2;
				g.blit(item.getTexture(blank), this.leftPos + 40 + n * 24, this.topPos + 45 + offset, n * 24, offset, 24, h, 256, 256);
			}
		}
	}
}
