/*
 * Distills water in daylight without using energy. Each server tick moves fluid between the
 * container slots and the two tanks. Every getTickRate() ticks it tries one distillation step, and
 * the result of that attempt sets the active state. The input tank takes only water and the output
 * tank only distilled water, up to 10000 mB each, and both are saved through the shared tank
 * helpers.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerFluidMachines;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** In daylight under open sky turns 1 mB water into 1 mB distilled water every getTickRate() ticks. */
public class TileEntitySolarDistiller extends TileEntityInventory implements FluidMachine, IHasGui, IUpgradableBlock {
    public final FluidTank inputTank = new FluidTank(10000, f -> f.is(Fluids.WATER));
    public final FluidTank outputTank = new FluidTank(10000, f -> f.is(Ic2Fluids.DISTILLED_WATER.get()));
    /**
     * Shared by tanks() and both NBT methods, so all three work on the same two tanks.
     */
    private final FluidTank[] tanks = {inputTank, outputTank};
    public final InvSlotConsumableLiquid inputSlot = FluidMachine.slot(this, "input", false, Fluids.WATER);
    public final InvSlotOutput emptySlot = new InvSlotOutput(this, "empty", 1);
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", true, Ic2Fluids.DISTILLED_WATER.get());
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public final InvSlotUpgrade upgrades = new InvSlotUpgrade(this, "upgrade", 3);
    /**
     * Counts server ticks since the last distillation attempt; it is not saved, so it restarts at
     * 0 after loading.
     */
    private int ticker;

    public TileEntitySolarDistiller(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.SOLAR_DISTILLER.get(), pos, state);
    }

    public int getTickRate() {
        return 36;
    }

    public boolean isSunVisible() {
        // Both checks are read fresh on each attempt, so covering the block above stops distilling
        // from the next step on.
        return level.getSkyDarken() < 4 && level.canSeeSky(worldPosition.above());
    }

    public boolean distill() {
        FluidStack distilled = new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 1);
        // The fill is simulated first so water is only drained when the output tank can take the
        // whole 1 mB; a full output tank leaves the input untouched.
        if (!isSunVisible() || inputTank.isEmpty() || outputTank.fill(distilled, FluidAction.SIMULATE) < 1) {
            return false;
        }
        inputTank.drain(1, FluidAction.EXECUTE);
        outputTank.fill(distilled, FluidAction.EXECUTE);
        setChanged();
        return true;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        // Ticks the upgrade slot without marking the block changed.
        upgrades.tickNoMark();
        // Container slots are serviced on every tick, independent of the distillation timer.
        FluidMachine.container(inputSlot, emptySlot, inputTank, false);
        FluidMachine.container(containerSlot, outputSlot, outputTank, true);
        // With a tick rate of 36, the 36th tick after a reset runs distill() and sets the counter
        // back to 0. The machine therefore turns at most 1 mB per 36 ticks, and the active state
        // only changes on those ticks.
        if (++ticker >= getTickRate()) {
            ticker = 0;
            setActive(distill());
        }
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerFluidMachines.Solar(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.FluidConsuming, UpgradableProperty.FluidProducing);
    }

    @Override
    public double getEnergy() {
        // Runs without energy: it reports none stored and refuses every request to use some.
        return 0;
    }

    @Override
    public boolean useEnergy(double amount) {
        return false;
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        TileEntityElectricMachine.readTanks(tag, p, tanks);
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        TileEntityElectricMachine.writeTanks(tag, p, tanks);
    }
}
