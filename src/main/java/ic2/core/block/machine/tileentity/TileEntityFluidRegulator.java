/*
 * An electric fluid pump that fills its 10000 mB tank from fluid items in inputSlot and pushes
 * fluid into the block in front of it. In mode 1 it pushes every tick; in any other mode it pushes
 * every 20 ticks. Each push moves up to outputmb and costs 10 EU, charged only when some fluid
 * actually moved. GUI events change the mode and the rate.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerFluidMachines;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Pushes outputmb of its tank out of the front every tick (mode 1) or every second (mode 0), 10 EU per push. */
public class TileEntityFluidRegulator extends TileEntityElectricMachine implements FluidMachine, IHasGui {
    public final FluidTank tank = new FluidTank(10000);
    private final FluidTank[] tanks = {tank};
    public final InvSlotConsumableLiquid inputSlot = FluidMachine.slot(this, "input", false);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    /**
     * The event handler keeps outputmb within 0 to 1000. ticker counts ticks between pushes and is
     * not saved.
     */
    public int outputmb, mode;
    private int ticker;

    public TileEntityFluidRegulator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.FLUID_REGULATOR.get(), pos, state, 10000, 1);
    }

    public boolean work() {
        // Exits early, before the neighbour lookup, when a push cannot be paid for or the rate is
        // 0.
        if (energy < 10 || outputmb <= 0) {
            return false;
        }
        Direction front = getFacing();
        // The handler is taken from the block in front, queried on the face that touches this
        // machine.
        IFluidHandler target = level.getCapability(Capabilities.FluidHandler.BLOCK, worldPosition.relative(front), front.getOpposite());
        // A missing handler or a push that moved nothing costs no energy.
        if (target == null || FluidMachine.transfer(tank, target, outputmb) <= 0) {
            return false;
        }
        energy -= 10;
        setChanged();
        return true;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        FluidMachine.container(inputSlot, outputSlot, tank, false);
        // In mode 1 the short-circuit skips the counter. Otherwise, a push runs once ticker
        // reaches 20.
        if (mode == 1 || ++ticker >= 20) {
            ticker = 0;
            // The active state is only updated on push ticks, so in per-second mode it stays as it
            // was between pushes.
            setActive(work());
        }
    }

    /** GUI buttons: 1001 per tick, 1002 per second, anything else changes the rate (0..1000 mB). */
    public void event(int event) {
        if (event == 1001) {
            mode = 1;
        } else if (event == 1002) {
            mode = 0;
        } else {
            // The sum is taken as a long so that a large delta cannot overflow before the clamp.
            // For example, 990 + 100 gives 1000, and 5 - 10 gives 0.
            outputmb = (int) Math.max(0, Math.min(1000, (long) outputmb + event));
        }
        setChanged();
    }

    @Override
    public boolean canInput(Direction side) {
        // The front face is the output side, so it accepts no input.
        return side != getFacing();
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerFluidMachines.Regulator(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        // The tank itself is loaded by the parent class, because this machine is a FluidMachine.
        super.readFromNBT(tag, p);
        outputmb = tag.getInt("outputmb");
        mode = tag.getInt("mode");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("outputmb", outputmb);
        tag.putInt("mode", mode);
    }
}
