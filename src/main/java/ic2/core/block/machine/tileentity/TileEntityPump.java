/*
 * Liquid pump. Each server tick runs the inherited electric tick, ticks the upgrades and looks for
 * a liquid source. While a source exists it spends 1 EU a tick, and every 20 such ticks it picks
 * up the source block and adds 1000 mB of its fluid to the tank. The source is the block in front
 * unless an adjacent miner reports a liquid under its shaft. Tank contents are then moved into
 * containers from containerSlot to outputSlot, and the progress counter is saved.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerPump;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Pumps the liquid source in front of it (or the one a neighbouring miner reached) into its tank. */
public class TileEntityPump extends TileEntityElectricMachine implements FluidMachine, IHasGui, IUpgradableBlock {
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", true);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    public final FluidTank tank = new FluidTank(8000);
    private final FluidTank[] tanks = {tank};
    /**
     * Counts powered ticks towards the next pickup. It keeps its value while no source is found,
     * so an interrupted cycle resumes where it stopped.
     */
    public int progress;

    public TileEntityPump(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.PUMP.get(), pos, state, 400, 1);
    }

    public int getTankAmount() {
        return tank.getFluidAmount();
    }

    public FluidStack getFluidStackfromTank() {
        return tank.getFluid();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        upgradeSlot.tickNoMark();
        BlockPos source = findSource();
        // useEnergy is tried only when a source exists, so an idle pump spends nothing.
        boolean working = source != null && useEnergy(1);
        // Twenty powered ticks per bucket: the tick that raises progress from 19 to 20 pumps and
        // resets it to 0.
        if (working && ++progress >= 20) {
            progress = 0;
            pump(source);
        }
        FluidMachine.container(containerSlot, outputSlot, tank, true);
        setActive(working);
    }

    private BlockPos findSource() {
        // Defaults to the block faced. A neighbouring miner that offers liquid replaces it, and
        // when several do, the last in Direction.values() order wins.
        BlockPos ret = worldPosition.relative(getFacing());
        for (Direction dir : Direction.values()) {
            if (level.getBlockEntity(worldPosition.relative(dir)) instanceof TileEntityMiner miner && miner.canProvideLiquid && miner.liquidPos != null) {
                ret = miner.liquidPos;
            }
        }
        FluidState fluid = level.getFluidState(ret);
        // The block must be a source block and a BucketPickup, so flowing liquid returns null.
        if (!fluid.isSource() || !(level.getBlockState(ret).getBlock() instanceof BucketPickup)) {
            return null;
        }
        // The simulated fill must take the full 1000 mB, so a tank holding another fluid or with
        // less room stops the pump before any energy is spent.
        return tank.fill(new FluidStack(fluid.getType(), 1000), FluidAction.SIMULATE) == 1000 ? ret : null;
    }

    private void pump(BlockPos pos) {
        // The fluid type is read before pickupBlock replaces the block.
        FluidStack liquid = new FluidStack(level.getFluidState(pos).getType(), 1000);
        ((BucketPickup) level.getBlockState(pos).getBlock()).pickupBlock(null, level, pos, level.getBlockState(pos));
        // This repeats the fill that findSource simulated earlier in the same tick.
        tank.fill(liquid, FluidAction.EXECUTE);
        setChanged();
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public boolean canInput(Direction side) {
        return false;
    }

    @Override
    public boolean canOutput(Direction side) {
        return true;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerPump(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.Processing, UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage,
                UpgradableProperty.FluidProducing, UpgradableProperty.ItemProducing);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        progress = tag.getInt("progress");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("progress", progress);
    }
}
