/*
 * A block entity with a single 1000 mB tank that, on each server tick, first runs its container
 * input and output slots through FluidMachine.container and then pushes the tank's fluid into
 * neighbouring fluid handlers. The active flag sets the direction: when active, fluid enters from
 * any side except the facing one and leaves only through the facing side; when inactive, it enters
 * only through the facing side and leaves through the other five. Any change to the tank's
 * contents marks the block entity changed, and the tank is saved under the "tank" key next to the
 * inventory data.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerFluidMachines;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import java.util.ArrayList;
import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class TileEntityFluidDistributor extends TileEntityInventory implements IHasGui, FluidMachine
{
    public final FluidTank tank = new FluidTank(1000) {
        @Override
        protected void onContentsChanged() {
            TileEntityFluidDistributor.this.setChanged();
        }
    };
    /**
     * Holds the same tank instance, so tanks() and the field always refer to one store.
     */
    private final FluidTank[] tanks = { tank };
    public final InvSlotConsumableLiquid inputSlot = FluidMachine.slot(this, "container", true);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);

    public TileEntityFluidDistributor(BlockPos pos, BlockState blockState)
    {
        super(Ic2BlockEntities.FLUID_DISTRIBUTOR.get(), pos, blockState);
    }

    @Override
    public FluidTank[] tanks()
    {
        return tanks;
    }

    @Override
    public boolean canInput(Direction side)
    {
        // A null side is always accepted, so access that names no side can still insert fluid.
        return side == null || (getActive() ? side != getFacing() : side == getFacing());
    }

    @Override
    public boolean wrenchCanSetFacing(Player entityPlayer, Direction side)
    {
        // Rejects a wrench click on the side the block already faces.
        return side != getFacing();
    }

    @Override
    protected void updateEntityServer() {
        FluidMachine.container(inputSlot, outputSlot, tank, true);

        distribute();
    }

    /**
     * Collects the neighbours that would take some fluid in a simulated fill. It then splits the
     * tank among them in rounds and drops any neighbour that took less than its share. For
     * example, with 900 mB and two targets the share is 450; if one takes 100 it is removed, and
     * the next round offers the other the remaining 350. Returns the total moved.
     */
    public int distribute()
    {
        ArrayList<IFluidHandler> targets = new ArrayList<>();

        for (Direction d : Direction.values()) {
            // Active: output only to the facing side; inactive: output to all other sides
            if (!(getActive() ? d == getFacing() : d != getFacing())) {
                continue;
            }

            // Skips neighbours in chunks that aren't loaded.
            if (!level.hasChunkAt(worldPosition.relative(d))) continue;
            // Looks up the neighbour's handler from the side that faces this block.
            IFluidHandler target = level.getCapability(Capabilities.FluidHandler.BLOCK, worldPosition.relative(d), d.getOpposite());
            if (target != null && !tank.isEmpty() && target.fill(tank.getFluid().copy(), IFluidHandler.FluidAction.SIMULATE) > 0) {
                targets.add(target);
            }
        }

        int total = 0;
        while (!targets.isEmpty() && !tank.isEmpty()) {
            // The minimum of 1 keeps the share above zero when less fluid remains than there are
            // targets, such as 2 mB split among 3.
            int share = Math.max(1, tank.getFluidAmount() / targets.size());
            int moved = 0;
            for (Iterator<IFluidHandler> it = targets.iterator(); it.hasNext();) {
                IFluidHandler target = it.next();
                int n = FluidMachine.transfer(tank, target, share);
                moved += n;
                if (n < share) {
                    it.remove();
                }
            }
            total += moved;
            if (moved == 0) {
                break;
            }
        }
        return total;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int windowId, Inventory inventory)
    {
        return new ContainerFluidMachines.Distributor(windowId, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag nbttagcompound, HolderLookup.Provider provider)
    {
        super.readFromNBT(nbttagcompound, provider);
        tank.readFromNBT(provider, nbttagcompound.getCompound("tank"));
    }


    @Override
    public void writeToNBT(CompoundTag nbttagcompound, HolderLookup.Provider provider)
    {
        super.writeToNBT(nbttagcompound, provider);
        nbttagcompound.put("tank", tank.writeToNBT(provider, new CompoundTag()));
    }
}
