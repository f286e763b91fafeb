/*
 * Maps the flat container indices used by vanilla code and automation onto a list of InvSlots.
 * Each slot registers itself through addInvSlot, so registration order fixes the layout. Every
 * index lookup walks that list, subtracting each slot's size until the index falls inside one
 * slot, and getItem, setItem and the face checks all go through this walk. Contents are saved as
 * one compound holding a list per slot name. Face access is decided per slot from its input and
 * output flags and its preferred side.
 */
package ic2.core.block;

import ic2.core.block.invslot.InvSlot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block entity whose inventory is made of {@link InvSlot}s. The container index of entry i of a slot is the sum of the sizes
 * of the slots created before it plus i. Automation sees the slots through their access and side; each slot is saved under
 * its name.
 */
public abstract class TileEntityInventory extends TileEntityBlock implements WorldlyContainer {

    /**
     * Order defines the layout: a slot's container indices start after the sizes of all earlier
     * slots, so inserting or reordering slots shifts every later slot's indices.
     */
    private final List<InvSlot> invSlots = new ArrayList<>();

    public TileEntityInventory(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Called by the InvSlot constructor. */
    public void addInvSlot(InvSlot slot) {
        this.invSlots.add(slot);
    }

    public List<InvSlot> getInvSlots() {
        return this.invSlots;
    }

    /** The container index of the first entry of this slot. */
    public int getBaseIndex(InvSlot slot) {
        // Sums the sizes of the slots before the one asked for; with slot sizes 2 and 3, the
        // second slot's base index is 2.
        int index = 0;
        for (InvSlot s : this.invSlots) {
            if (s == slot) {
                return index;
            }
            index += s.size();
        }
        // Slots are compared by identity, so only a slot registered in this inventory is found.
        throw new IllegalArgumentException("slot " + slot.name + " is not part of this inventory");
    }

    /** The slot holding the container index, null if out of range. */
    public InvSlot getInvSlot(int index) {
        // With sizes 2 and 3, index 3 fails 3 < 2, becomes 1, then fits the second slot. A
        // negative index passes the first size test and gets null, as does one past the total
        // size.
        for (InvSlot s : this.invSlots) {
            if (index < s.size()) {
                return index < 0 ? null : s;
            }
            index -= s.size();
        }
        return null;
    }

    /**
     * Same walk as getInvSlot, but yields the index inside the slot; index 3 with sizes 2 and 3
     * gives 1. Out-of-range input is not rejected here, so callers check getInvSlot for null
     * first.
     */
    private int localIndex(int index) {
        for (InvSlot s : this.invSlots) {
            if (index < s.size()) {
                return index;
            }
            index -= s.size();
        }
        return index;
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        // Slots whose name is absent from the tag keep their current contents, and entries whose
        // name matches no slot are ignored.
        CompoundTag slots = tag.getCompound("InvSlots");
        for (InvSlot slot : this.invSlots) {
            if (slots.contains(slot.name)) {
                slot.readFromNBT(slots.getList(slot.name, Tag.TAG_COMPOUND), provider);
            }
        }
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        CompoundTag slots = new CompoundTag();
        for (InvSlot slot : this.invSlots) {
            // Slot names are the keys, so names must differ within one inventory or a later slot
            // overwrites an earlier one.
            slots.put(slot.name, slot.writeToNBT(provider));
        }
        tag.put("InvSlots", slots);
    }

    @Override
    public int getContainerSize() {
        int size = 0;
        for (InvSlot slot : this.invSlots) {
            size += slot.size();
        }
        return size;
    }

    @Override
    public boolean isEmpty() {
        for (InvSlot slot : this.invSlots) {
            if (!slot.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int index) {
        InvSlot slot = this.getInvSlot(index);
        return slot == null ? ItemStack.EMPTY : slot.get(this.localIndex(index));
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        InvSlot slot = this.getInvSlot(index);
        if (slot != null) {
            slot.put(this.localIndex(index), stack);
            this.setChanged();
        }
    }

    @Override
    public ItemStack removeItem(int index, int amount) {
        ItemStack stack = this.getItem(index);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        // split shrinks the stored stack in place and returns the taken part. setItem then writes
        // the remainder back and marks the block entity changed; 10 items with amount 4 returns 4
        // and leaves 6.
        ItemStack ret = stack.split(amount);
        this.setItem(index, stack);
        return ret;
    }

    @Override
    public ItemStack removeItemNoUpdate(int index) {
        ItemStack stack = this.getItem(index);
        InvSlot slot = this.getInvSlot(index);
        if (slot != null) {
            // Unlike setItem, this does not call setChanged.
            slot.put(this.localIndex(index), ItemStack.EMPTY);
        }
        return stack;
    }

    @Override
    public void clearContent() {
        for (InvSlot slot : this.invSlots) {
            slot.clear();
        }
        this.setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        // 64.0 is 8 blocks squared, measured from the block's centre; the block entity must also
        // still be the one at its position.
        return !this.isRemoved() && this.level != null && this.level.getBlockEntity(this.worldPosition) == this
                && player.distanceToSqr(this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5, this.worldPosition.getZ() + 0.5) <= 64.0;
    }

    @Override
    public boolean canPlaceItem(int index, ItemStack stack) {
        InvSlot slot = this.getInvSlot(index);
        return slot != null && slot.accepts(stack);
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        // Sized for the case where every index is exposed, then trimmed to the n entries filled.
        int[] ret = new int[this.getContainerSize()];
        int n = 0;
        int index = 0;
        for (InvSlot slot : this.invSlots) {
            // A slot is listed if it allows either direction; the per-index checks below then
            // decide whether items may go in or out.
            if ((slot.canInput() || slot.canOutput()) && slot.preferredSide.matches(side)) {
                for (int i = 0; i < slot.size(); i++) {
                    ret[n++] = index + i;
                }
            }
            index += slot.size();
        }
        return Arrays.copyOf(ret, n);
    }

    @Override
    public boolean canPlaceItemThroughFace(int index, ItemStack stack, Direction side) {
        InvSlot slot = this.getInvSlot(index);
        // A null side skips the side test, leaving only the input flag and accepts.
        return slot != null && slot.canInput() && (side == null || slot.preferredSide.matches(side)) && slot.accepts(stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction side) {
        InvSlot slot = this.getInvSlot(index);
        return slot != null && slot.canOutput() && (side == null || slot.preferredSide.matches(side));
    }
}
