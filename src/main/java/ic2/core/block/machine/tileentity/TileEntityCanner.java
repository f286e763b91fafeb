package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerCanner;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Four modes: bottle a solid into a container, empty a container into the tank, fill a container from the tank, enrich a fluid. */
public class TileEntityCanner extends TileEntityStandardMachine implements FluidMachine {
    public enum Mode { BottleSolid, EmptyLiquid, BottleLiquid, EnrichLiquid }
    public final InvSlot canInputSlot = new InvSlot(this, "canInput", InvSlot.Access.I, 1, InvSlot.InvSide.SIDE);
    public final FluidTank inputTank = new FluidTank(8000);
    public final FluidTank outputTank = new FluidTank(8000);
    private final FluidTank[] tanks = {inputTank, outputTank};
    private Mode mode = Mode.BottleSolid;
    public TileEntityCanner(BlockPos pos, BlockState state) { super(Ic2BlockEntities.CANNER.get(), pos, state, 4, 200, 1); }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; setChanged(); }

    /** GUI button: 0 = next mode. */
    public void onNetworkEvent(int event) { if (event == 0) setMode(Mode.values()[(mode.ordinal() + 1) % Mode.values().length]); }
    @Override public FluidTank[] tanks() { return tanks; }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerCanner(id, inventory, this); }
    @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) { super.readFromNBT(tag, p); mode = Mode.values()[tag.getInt("mode") % Mode.values().length]; }
    @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) { super.writeToNBT(tag, p); tag.putInt("mode", mode.ordinal()); }
}
