package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerIronFurnace;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

/** Smelts with vanilla smelting recipes, burning furnace fuel. */
public class TileEntityIronFurnace extends TileEntityInventory implements IHasGui {
    public static final int operationLength = 160;
    public final InvSlot inputSlot = new InvSlot(this, "input", InvSlot.Access.I, 1, InvSlot.InvSide.TOP);
    public final InvSlot fuelSlot = new InvSlot(this, "fuel", InvSlot.Access.I, 1, InvSlot.InvSide.SIDE);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public int fuel, maxFuel, progress;
    public TileEntityIronFurnace(BlockPos pos, BlockState state) { super(Ic2BlockEntities.IRON_FURNACE.get(), pos, state); }
    public int gaugeFuelScaled(int i) { return maxFuel <= 0 ? 0 : Math.min(i, fuel * i / maxFuel); }
    public int gaugeProgressScaled(int i) { return Math.min(i, progress * i / operationLength); }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerIronFurnace(id, inventory, this); }
    @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) { super.readFromNBT(tag, p); fuel = tag.getInt("fuel"); maxFuel = tag.getInt("maxFuel"); progress = tag.getInt("progress"); }
    @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) { super.writeToNBT(tag, p); tag.putInt("fuel", fuel); tag.putInt("maxFuel", maxFuel); tag.putInt("progress", progress); }
}
