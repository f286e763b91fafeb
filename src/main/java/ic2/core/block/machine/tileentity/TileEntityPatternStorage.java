/*
 * Holds an ordered list of item patterns and one crystal memory slot. The list is written to NBT
 * as a list of compound tags and read back in the same order. getPatterns returns the field
 * itself, so callers that add or remove entries change what is saved next.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerUu;
import ic2.core.item.ItemCrystalMemory;
import ic2.core.ref.Ic2BlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Keeps the patterns an adjacent scanner records, for an adjacent replicator. */
public class TileEntityPatternStorage extends TileEntityInventory implements IHasGui {
    public final InvSlot diskSlot = new InvSlot(this, "disk", InvSlot.Access.IO, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.getItem() instanceof ItemCrystalMemory;
        }
    };
    /**
     * Nothing here rejects duplicates or limits the size.
     */
    private final List<ItemStack> patterns = new ArrayList<>();

    public TileEntityPatternStorage(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.PATTERN_STORAGE.get(), pos, state);
    }

    public List<ItemStack> getPatterns() {
        return patterns;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerUu.PatternStorage(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        // Cleared first, so loading replaces the entries in memory instead of appending to them.
        patterns.clear();
        ListTag list = tag.getList("patterns", Tag.TAG_COMPOUND);
        // parseOptional yields an empty stack for an unreadable entry instead of failing, so the
        // loaded list keeps the saved length.
        for (int i = 0; i < list.size(); i++) patterns.add(ItemStack.parseOptional(p, list.getCompound(i)));
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        ListTag list = new ListTag();
        for (ItemStack stack : patterns) list.add(stack.save(p));
        tag.put("patterns", list);
    }
}
