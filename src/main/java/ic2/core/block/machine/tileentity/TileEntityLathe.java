/*
 * A lathe that shapes a turning blank with a lathing tool, powered by kinetic energy. Each server
 * tick tops up kUBuffer, up to 10000, from kinetic sources on all six neighbouring faces. Each
 * call to process(position) spends 1000 kU to lower one of the five sections by 1. It may also add
 * a byproduct to the output and wears the tool by 1 damage.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.energy.tile.IKineticSource;
import ic2.api.item.ILatheItem;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerLathe;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Cuts a turning blank one section at a time with a lathing tool, 1000 kU per cut pulled from the kinetic source facing it. */
public class TileEntityLathe extends TileEntityInventory implements IHasGui {
    /**
     * A full buffer of 10000 kU covers ten cuts.
     */
    public static final int kUPerCut = 1000, maxKU = 10000;
    public final InvSlot latheSlot = new InvSlot(this, "lathe", InvSlot.Access.IO, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.getItem() instanceof ILatheItem;
        }
    };
    public final InvSlot toolSlot = new InvSlot(this, "tool", InvSlot.Access.I, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.is(Ic2Items.LATHING_TOOL.get());
        }
    };
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public int kUBuffer;

    public TileEntityLathe(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.LATHE.get(), pos, state);
    }

    /** Cuts section position (0..4) one unit down. */
    public boolean process(int position) {
        ItemStack blank = latheSlot.get();
        ItemStack tool = toolSlot.get();
        // Rejects invalid positions, a short buffer, a missing tool or a slot item that is not a
        // lathe blank.
        if (position < 0 || position > 4 || kUBuffer < kUPerCut || tool.isEmpty() || !(blank.getItem() instanceof ILatheItem item)) {
            return false;
        }
        int[] state = item.getCurrentState(blank);
        ItemStack byproduct = item.getOutputItem(blank, position);
        // A section at 1 or lower cannot be cut further. A byproduct must be able to fit before
        // any kU is spent, even though it only drops by chance.
        if (state[position] <= 1 || !byproduct.isEmpty() && !outputSlot.canAdd(byproduct)) {
            return false;
        }
        kUBuffer -= kUPerCut;
        item.setState(blank, position, state[position] - 1);
        // The byproduct drops with the item's chance for that section. For example, a chance of
        // 0.25 yields one in about four cuts.
        if (!byproduct.isEmpty() && level.random.nextFloat() < item.getOutputChance(blank, position)) {
            outputSlot.add(byproduct);
        }
        tool.setDamageValue(tool.getDamageValue() + 1);
        // Once the damage reaches the maximum, the tool is removed from the slot.
        if (tool.getDamageValue() >= tool.getMaxDamage()) {
            toolSlot.put(ItemStack.EMPTY);
        }
        setChanged();
        return true;
    }

    @Override
    protected void updateEntityServer() {
        for (Direction side : Direction.values()) {
            // The buffer limit is checked again for each side, so filling stops once full, and
            // each source is only asked for the shortfall.
            if (kUBuffer < maxKU && level.getBlockEntity(worldPosition.relative(side)) instanceof IKineticSource source) {
                kUBuffer += source.requestkineticenergy(side.getOpposite(), maxKU - kUBuffer);
            }
        }
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerLathe(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        kUBuffer = tag.getInt("kUBuffer");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("kUBuffer", kUBuffer);
    }
}
