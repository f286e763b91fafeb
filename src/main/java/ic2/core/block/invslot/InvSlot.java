package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;

import java.util.Arrays;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A named group of inventory entries of a {@link TileEntityInventory}. The slot registers itself with its owner on construction;
 * the owner numbers the entries of all its slots in order of creation, saves them under the slot's name and answers automation
 * (hoppers, pipes) from each slot's {@link Access} and {@link InvSide}.
 */
public class InvSlot {

    /** What automation may do with the slot. */
    public enum Access {
        NONE, I, O, IO;

        public boolean isInput() {
            return this == I || this == IO;
        }

        public boolean isOutput() {
            return this == O || this == IO;
        }
    }

    /** The faces through which automation reaches the slot. */
    public enum InvSide {
        ANY, TOP, BOTTOM, SIDE, NOTSIDE;

        public boolean matches(Direction side) {
            return switch (this) {
                case ANY -> true;
                case TOP -> side == Direction.UP;
                case BOTTOM -> side == Direction.DOWN;
                case SIDE -> side.getAxis().isHorizontal();
                case NOTSIDE -> side.getAxis().isVertical();
            };
        }
    }

    public final TileEntityInventory base;
    public final String name;
    public final Access access;
    public final InvSide preferredSide;
    private final ItemStack[] contents;
    private int stackSizeLimit = 64;

    public InvSlot(TileEntityInventory base, String name, Access access, int count) {
        this(base, name, access, count, InvSide.ANY);
    }

    public InvSlot(TileEntityInventory base, String name, Access access, int count, InvSide preferredSide) {
        this.base = base;
        this.name = name;
        this.access = access;
        this.preferredSide = preferredSide;
        this.contents = new ItemStack[count];
        Arrays.fill(this.contents, ItemStack.EMPTY);
        base.addInvSlot(this);
    }

    public int size() {
        return this.contents.length;
    }

    public ItemStack get() {
        return this.get(0);
    }

    /** The stored stack itself (not a copy); {@link ItemStack#EMPTY} for an empty entry. */
    public ItemStack get(int index) {
        return this.contents[index];
    }

    public void put(ItemStack stack) {
        this.put(0, stack);
    }

    public void put(int index, ItemStack stack) {
        this.contents[index] = stack == null || stack.isEmpty() ? ItemStack.EMPTY : stack;
        this.onChanged();
    }

    public boolean isEmpty() {
        for (ItemStack stack : this.contents) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The number of entries holding that item. */
    public int count(Item item) {
        int n = 0;
        for (ItemStack stack : this.contents) {
            if (stack.is(item)) {
                n++;
            }
        }
        return n;
    }

    public void clear() {
        Arrays.fill(this.contents, ItemStack.EMPTY);
        this.onChanged();
    }

    /** Whether a player or automation may put this stack into the slot. */
    public boolean accepts(ItemStack stack) {
        return true;
    }

    public boolean canInput() {
        return this.access.isInput();
    }

    public boolean canOutput() {
        return this.access.isOutput();
    }

    public int getStackSizeLimit() {
        return this.stackSizeLimit;
    }

    public void setStackSizeLimit(int limit) {
        this.stackSizeLimit = limit;
    }

    /** Called after the contents were replaced through {@link #put} or {@link #clear}. */
    protected void onChanged() {
    }

    public void readFromNBT(ListTag list, HolderLookup.Provider provider) {
        Arrays.fill(this.contents, ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int index = entry.getInt("Slot");
            if (index >= 0 && index < this.contents.length) {
                this.contents[index] = ItemStack.parseOptional(provider, entry);
            }
        }
        this.onChanged();
    }

    public ListTag writeToNBT(HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (int i = 0; i < this.contents.length; i++) {
            if (!this.contents[i].isEmpty()) {
                CompoundTag entry = (CompoundTag) this.contents[i].save(provider);
                entry.putInt("Slot", i);
                list.add(entry);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return this.name + Arrays.toString(this.contents);
    }
}
