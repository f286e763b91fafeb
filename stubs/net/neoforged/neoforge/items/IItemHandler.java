// Stand-in for net.neoforged.neoforge.items.IItemHandler (NeoForge 21.1).
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * Unlike NeoForge's interface, this stub declares no getStackInSlot, getSlotLimit or isItemValid.
 */
public interface IItemHandler {
    int getSlots();
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
