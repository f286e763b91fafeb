package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.machine.container.ContainerFluidBottler;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Empties fluid items from drainInputSlot into its tank, or fills items in fillInputSlot from it. */
public class TileEntityFluidBottler extends TileEntityStandardMachine implements FluidMachine {
    public final InvSlotConsumableLiquid drainInputSlot = FluidMachine.slot(this, "drainInput", false);
    public final InvSlotConsumableLiquid fillInputSlot = FluidMachine.slot(this, "fillInput", true);
    private final FluidTank tank = new FluidTank(8000);
    private final FluidTank[] tanks = {tank};
    public TileEntityFluidBottler(BlockPos pos, BlockState state) { super(Ic2BlockEntities.FLUID_BOTTLER.get(), pos, state, 1, 100, 1, false); }
    public FluidTank getFluidTank() { return tank; }
    public int getTankAmount() { return tank.getFluidAmount(); }
    @Override public FluidTank[] tanks() { return tanks; }
    @Override public boolean canOutput(Direction side) { return true; }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerFluidBottler(id, inventory, this); }
}
