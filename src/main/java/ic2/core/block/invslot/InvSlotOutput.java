/*
 * An output slot that refuses every stack a player or automation offers, while the machine places
 * its results with add. Placement first merges into entries that hold the same item, then fills
 * empty entries. canAdd runs the same placement on copies, so a machine can check that a whole
 * batch fits before it produces anything.
 */
package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;

import java.util.Collection;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Where a machine puts its results: players and automation can only take from it.
 */
public class InvSlotOutput extends InvSlot {

    public InvSlotOutput(TileEntityInventory base, String name, int count) {
        this(base, name, count, InvSide.ANY);
    }

    public InvSlotOutput(TileEntityInventory base, String name, int count, InvSide side) {
        super(base, name, Access.O, count, side);
    }

    @Override
    public boolean accepts(ItemStack stack) {
        return false;
    }

    public boolean canAdd(ItemStack stack) {
        return this.canAdd(List.of(stack));
    }

    /** Whether all these stacks fit at once. */
    public boolean canAdd(Collection<ItemStack> stacks) {
        return this.add(stacks, true) == 0;
    }

    /** @return the number of items that did not fit. */
    public int add(ItemStack stack) {
        return this.add(List.of(stack), false);
    }

    /** @return the number of items that did not fit. */
    public int add(Collection<ItemStack> stacks) {
        return this.add(stacks, false);
    }

    /**
     * When simulating, the work array holds copies so the real stacks stay untouched; otherwise it
     * holds the stored stacks themselves, so grow changes the slot directly.
     */
    private int add(Collection<ItemStack> stacks, boolean simulate) {
        ItemStack[] work = new ItemStack[this.size()];
        for (int i = 0; i < work.length; i++) {
            work[i] = simulate ? this.get(i).copy() : this.get(i);
        }
        int left = 0;
        for (ItemStack stack : stacks) {
            if (stack == null || stack.isEmpty()) {
                continue;
            }
            int amount = stack.getCount();
            // An entry holds no more than the smaller of the slot limit and the item's own stack
            // size, so a limit of 64 with an item that stacks to 16 gives 16.
            int max = Math.min(this.getStackSizeLimit(), stack.getMaxStackSize());
            // first merge into matching stacks, then fill empty entries
            for (int pass = 0; pass < 2 && amount > 0; pass++) {
                for (int i = 0; i < work.length && amount > 0; i++) {
                    ItemStack present = work[i];
                    // Pass 0 skips empty entries and entries with a different item or components;
                    // pass 1 skips every occupied entry.
                    if (pass == 0 ? present.isEmpty() || !ItemStack.isSameItemSameComponents(present, stack) : !present.isEmpty()) {
                        continue;
                    }
                    // Example: 10 items, max 64, an entry holding 60 gives n = 4, and the other 6
                    // go to later entries or to the empty-entry pass.
                    int n = Math.min(amount, max - present.getCount());
                    if (n <= 0) {
                        continue;
                    }
                    // An empty entry gets a copy sized n, stored through put unless simulating,
                    // while a merge grows the present stack in place.
                    if (present.isEmpty()) {
                        work[i] = stack.copyWithCount(n);
                        if (!simulate) {
                            this.put(i, work[i]);
                        }
                    } else {
                        present.grow(n);
                    }
                    amount -= n;
                }
            }
            // Items that fit nowhere add to the returned count; the caller's stacks are never
            // shrunk. In a simulation all stacks share the copies, so later stacks see the room
            // that earlier ones took.
            left += amount;
        }
        if (!simulate) {
            // Merges through grow bypass put, so onChanged is fired once here to cover them.
            this.onChanged();
        }
        return left;
    }
}
