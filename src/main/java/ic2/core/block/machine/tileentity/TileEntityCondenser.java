/*
 * Turns steam or superheated steam into distilled water at 100 mB steam per 1 mB water, counting
 * drained steam in progress. Each server tick discharges the battery slot, applies upgrades to the
 * buffer size and tier, runs work() to set the active flag, then hands the output tank to
 * FluidMachine.container with the container and output slots. Heat vents raise the steam drained
 * per tick at an EU cost.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerFluidMachines;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Condenses steam into distilled water, 100 mB steam per 1 mB water; powered heat vents speed it up. */
public class TileEntityCondenser extends TileEntityElectricMachine implements FluidMachine, IHasGui, IUpgradableBlock {
    public final FluidTank inputTank = new FluidTank(100000, f -> f.is(Ic2Fluids.STEAM.get()) || f.is(Ic2Fluids.SUPERHEATED_STEAM.get()));
    public final FluidTank outputTank = new FluidTank(1000, f -> f.is(Ic2Fluids.DISTILLED_WATER.get()));
    /**
     * The order fixes the save keys: the superclass writes tanks() as tank0 (steam) and tank1
     * (water), so reordering breaks existing saves.
     */
    private final FluidTank[] tanks = {inputTank, outputTank};
    public final InvSlot vents = new InvSlot(this, "vents", InvSlot.Access.NONE, 4);
    public final InvSlotUpgrade upgrades = new InvSlotUpgrade(this, "upgrade", 1);
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", true, Ic2Fluids.DISTILLED_WATER.get());
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    /**
     * Steam drained toward the next batch, in mB; it may pass 10,000, and the surplus carries
     * over.
     */
    public int progress;

    public TileEntityCondenser(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.CONDENSER.get(), pos, state, 10000, 1);
    }

    /** Finishes a batch (progress 10,000 → 100 mB water), then condenses: 100 mB steam per call, or per vent at 2 EU each. */
    public boolean work() {
        boolean worked = false;
        if (progress >= 10000) {
            FluidStack water = new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 100);
            // A full output tank stalls the whole machine: it returns before draining any steam,
            // so progress stops until water is taken out.
            if (outputTank.fill(water, FluidAction.SIMULATE) < 100) {
                return false;
            }
            outputTank.fill(water, FluidAction.EXECUTE);
            progress -= 10000;
            worked = true;
        }
        int ventCount = 0;
        for (int i = 0; i < vents.size(); i++) {
            if (vents.get(i).is(Ic2Items.HEAT_VENT.get())) {
                ventCount++;
            }
        }
        // With no vents, useEnergy(0) costs nothing and 100 mB still drains per tick; 3 vents cost
        // 6 EU and drain up to 300 mB.
        if (inputTank.isEmpty() || !useEnergy(2 * ventCount)) {
            return worked;
        }
        // drain returns only what the tank had, so progress grows by the actual amount; 9,900 +
        // 300 gives 10,200, which completes a batch on the next call and leaves 200.
        progress += inputTank.drain(100 * Math.max(1, ventCount), FluidAction.EXECUTE).getAmount();
        setChanged();
        return true;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        upgrades.tickNoMark();
        // Recomputed from the upgrades each tick before work(), so energy use and the sink tier
        // follow the current upgrade slot.
        maxEnergy = 10000 + upgrades.getExtraEnergyStorage();
        tier = 1 + upgrades.getExtraTier();
        setActive(work());
        // Runs after work(), so water made this tick is already in the tank.
        FluidMachine.container(containerSlot, outputSlot, outputTank, true);
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerFluidMachines.Condenser(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage, UpgradableProperty.FluidConsuming,
                UpgradableProperty.FluidProducing);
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
