// Stand-in for net.neoforged.neoforge.items.wrapper.SidedInvWrapper (NeoForge 21.1).
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Unlike NeoForge's wrapper, this stub has no getStackInSlot, setStackInSlot or isItemValid.
 */
public class SidedInvWrapper implements IItemHandlerModifiable {
    protected final WorldlyContainer inv;
    protected final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) { this.inv = inv; this.side = side; }

    public static int getSlot(WorldlyContainer inv, int slot, Direction side) {
        int[] slots = inv.getSlotsForFace(side);
        return slot < slots.length ? slots[slot] : -1;
    }

    public int getSlots() { return inv.getSlotsForFace(side).length; }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int i = getSlot(inv, slot, side);
        if (stack.isEmpty() || i == -1) return stack;
        return InvWrapper.insert(inv, i, stack, simulate, getSlotLimit(slot), inv.canPlaceItemThroughFace(i, stack, side) && inv.canPlaceItem(i, stack));
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int i = getSlot(inv, slot, side);
        if (amount == 0 || i == -1) return ItemStack.EMPTY;
        ItemStack in = inv.getItem(i);
        if (in.isEmpty() || !inv.canTakeItemThroughFace(i, in, side)) return ItemStack.EMPTY;
        return InvWrapper.extract(inv, i, amount, simulate);
    }

    public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }
}
