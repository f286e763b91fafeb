// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen (Minecraft 1.21.1).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) { super(player.inventoryMenu, player.getInventory(), Component.translatable("container.crafting")); }

    /**
     * Draws nothing, without the real texture and player model.
     */
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}
}
