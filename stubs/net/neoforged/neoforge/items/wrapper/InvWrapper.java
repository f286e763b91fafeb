// Stand-in for net.neoforged.neoforge.items.wrapper.InvWrapper (NeoForge 21.1).
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Unlike NeoForge's wrapper, this stub offers no getStackInSlot, setStackInSlot or isItemValid.
 */
public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }

    public int getSlots() { return inv.getContainerSize(); }
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return insert(inv, slot, stack, simulate, getSlotLimit(slot), !stack.isEmpty() && inv.canPlaceItem(slot, stack)); }
    public ItemStack extractItem(int slot, int amount, boolean simulate) { return extract(inv, slot, amount, simulate); }
    public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }

    static ItemStack insert(Container inv, int slot, ItemStack stack, boolean simulate, int limit, boolean allowed) {
        if (stack.isEmpty()) return stack;
        ItemStack in = inv.getItem(slot);
        int room;
        if (!in.isEmpty()) {
            if (in.getCount() >= Math.min(in.getMaxStackSize(), limit) || !ItemStack.isSameItemSameComponents(stack, in) || !allowed) return stack;
            room = Math.min(stack.getMaxStackSize(), limit) - in.getCount();
        } else {
            if (!allowed) return stack;
            room = Math.min(stack.getMaxStackSize(), limit);
        }
        int moved = Math.min(room, stack.getCount());
        if (!simulate) {
            inv.setItem(slot, stack.copyWithCount(in.getCount() + moved));
            inv.setChanged();
        }
        return moved >= stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    static ItemStack extract(Container inv, int slot, int amount, boolean simulate) {
        if (amount == 0) return ItemStack.EMPTY;
        ItemStack in = inv.getItem(slot);
        if (in.isEmpty()) return ItemStack.EMPTY;
        if (simulate) return in.copyWithCount(Math.min(in.getCount(), amount));
        ItemStack out = inv.removeItem(slot, Math.min(in.getCount(), amount));
        inv.setChanged();
        return out;
    }
}
