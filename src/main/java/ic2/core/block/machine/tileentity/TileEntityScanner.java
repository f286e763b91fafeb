package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerUu;
import ic2.core.item.ItemCrystalMemory;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Scans an item with a finite UU value and records it into the adjacent pattern storage or a crystal memory. */
public class TileEntityScanner extends TileEntityElectricMachine implements IHasGui {
    public enum State { IDLE, NO_STORAGE, SCANNING, COMPLETED, FAILED, TRANSFER_ERROR, ALREADY_RECORDED }
    public static final int duration = 3300;
    public final InvSlot inputSlot = new InvSlot(this, "input", InvSlot.Access.I, 1);
    public final InvSlot diskSlot = new InvSlot(this, "disk", InvSlot.Access.IO, 1) {
        @Override public boolean accepts(ItemStack stack) { return stack.getItem() instanceof ItemCrystalMemory; }
    };
    public int progress;
    public State state = State.IDLE;
    public TileEntityScanner(BlockPos pos, BlockState state) { super(Ic2BlockEntities.SCANNER.get(), pos, state, 512000, 2); }

    /** GUI buttons; 1 records the finished scan and consumes the item. */
    public void onNetworkEvent(int event) { throw new UnsupportedOperationException("TODO"); }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerUu.Scanner(id, inventory, this); }
    @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) { super.readFromNBT(tag, p); progress = tag.getInt("progress"); }
    @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) { super.writeToNBT(tag, p); tag.putInt("progress", progress); }
}
