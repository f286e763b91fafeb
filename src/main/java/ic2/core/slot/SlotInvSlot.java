package ic2.core.slot;

import ic2.core.block.invslot.InvSlot;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A menu slot showing one entry of an {@link InvSlot}: reads and writes the entry itself, so several menu slots on the same
 * entry share one stack; placement follows {@link InvSlot#accepts} and the slot's stack size limit.
 */
public class SlotInvSlot extends Slot {

    public final InvSlot invSlot;
    public final int invIndex;

    public SlotInvSlot(InvSlot invSlot, int index, int x, int y) {
        super(invSlot.base, invSlot.base.getBaseIndex(invSlot) + index, x, y);
        this.invSlot = invSlot;
        this.invIndex = index;
    }

    @Override
    public ItemStack getItem() {
        return this.invSlot.get(this.invIndex);
    }

    @Override
    public void set(ItemStack stack) {
        this.invSlot.put(this.invIndex, stack);
        this.setChanged();
    }

    @Override
    public ItemStack remove(int amount) {
        ItemStack stack = this.getItem();
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack ret = stack.split(amount);
        this.set(stack);
        return ret;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return this.invSlot.accepts(stack);
    }

    @Override
    public int getMaxStackSize() {
        return this.invSlot.getStackSizeLimit();
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return Math.min(this.getMaxStackSize(), stack.getMaxStackSize());
    }

    @Override
    public void setChanged() {
        this.invSlot.base.setChanged();
    }
}
