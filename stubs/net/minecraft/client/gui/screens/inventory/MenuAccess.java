// Stand-in for net.minecraft.client.gui.screens.inventory.MenuAccess (Minecraft 1.21.1).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuAccess<T extends AbstractContainerMenu> {
    T getMenu();
}
