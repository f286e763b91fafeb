/*
 * Heat source that burns fluid fuel. Each server tick first runs FluidMachine.container on the
 * input slot, output slot and tank, then the inherited heat-source tick. fillHeatBuffer drains one
 * batch of fuel at a time and returns its heat over 20 calls. burnTicks and burnHeat carry the
 * current batch between ticks and across saves.
 */
package ic2.core.block.heatgenerator;

import ic2.api.recipe.IFluidHeatManager;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerThermalFluids;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Burns fuel fluids (Recipes.FluidHeatGenerator) in batches into hU offered on its front. */
public class TileEntityFluidHeatGenerator extends TileEntityHeatSourceInventory implements FluidMachine, IHasGui {
    /**
     * Holds up to 10000 mB and takes the same fluids as the inputSlot filter, those with a
     * FluidHeatGenerator recipe.
     */
    public final FluidTank tank = new FluidTank(10000, f -> Recipes.FluidHeatGenerator.acceptsFluid(f.getFluid()));
    public final InvSlotConsumableLiquid inputSlot = new InvSlotConsumableLiquid(this, "input", InvSlot.Access.I, 1, InvSlot.InvSide.TOP) {
        @Override
        public boolean acceptsFluid(Fluid fluid) {
            return Recipes.FluidHeatGenerator.acceptsFluid(fluid);
        }
    };
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    /**
     * Calls left in the current batch; zero or less means the next call must load a new batch.
     */
    public int burnTicks;
    /**
     * Heat per call of the current batch, kept so it survives even if the tank changes fluid
     * mid-batch.
     */
    public int burnHeat;

    public TileEntityFluidHeatGenerator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.FLUID_HEAT_GENERATOR.get(), pos, state);
    }

    @Override
    protected void updateEntityServer() {
        FluidMachine.container(inputSlot, outputSlot, tank, false);
        super.updateEntityServer();
    }

    @Override
    protected int getMaxHeatEmittedPerTick() {
        // Reported to the inherited heat-source logic as the per-tick emission limit.
        return 32;
    }

    /** A batch takes the fuel's amount of mB and gives its heat for 20 ticks; a tick counts only while the buffer has room. */
    @Override
    protected int fillHeatBuffer(int maxAmount) {
        if (burnTicks <= 0) {
            IFluidHeatManager.BurnProperty fuel = tank.isEmpty()
                    ? null
                    : Recipes.FluidHeatGenerator.getBurnProperty(tank.getFluid().getFluid());
            // Waits with no output until a full batch is in the tank. For example, a fuel needing
            // 10 mB does nothing with 9 mB stored.
            if (fuel == null || tank.getFluidAmount() < fuel.amount) {
                return 0;
            }
            // The whole batch is drained up front, then its heat is returned for 20 calls, this
            // one included. With heat 16 that is 320 hU per batch.
            tank.drain(fuel.amount, IFluidHandler.FluidAction.EXECUTE);
            burnTicks = 20;
            burnHeat = fuel.heat;
        }
        burnTicks--;
        // Heat above maxAmount is not carried over. With burnHeat 16 and maxAmount 10, the call
        // returns 10 and still uses up one of the batch's ticks.
        return Math.min(maxAmount, burnHeat);
    }

    @Override
    public FluidTank[] tanks() {
        return new FluidTank[] {tank};
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerThermalFluids.Generator(id, inv, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        // Restoring the batch state lets a reload mid-batch resume it instead of draining the tank
        // again.
        burnTicks = tag.getInt("burnTicks");
        burnHeat = tag.getInt("burnHeat");
        TileEntityElectricMachine.readTanks(tag, provider, tank);
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putInt("burnTicks", burnTicks);
        tag.putInt("burnHeat", burnHeat);
        TileEntityElectricMachine.writeTanks(tag, provider, tank);
    }
}
