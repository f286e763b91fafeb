/*
 * Converts biomass into biogas using heat drawn from the adjacent block it faces. Each server tick
 * runs three steps in order. First, fluid items in inputSlot are emptied into inputTank. Next,
 * work() tries one batch. Last, the output containers are filled from outputTank. heatbuffer and
 * progress carry over between ticks and are saved along with both tanks.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerThermalFluids;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Heated by the heat source it faces: 8000 hU turn 10 mB biomass into 200 mB biogas; every 500 waste one fertilizer. */
public class TileEntityFermenter extends TileEntityInventory implements FluidMachine, IHasGui {
    /**
     * Holds 10000 mB of biomass only, which is 1000 batches of 10 mB.
     */
    public final FluidTank inputTank = new FluidTank(10000, f -> f.is(Ic2Fluids.BIOMASS.get()));
    /**
     * Holds only biogas, and at 2000 mB it fits ten batches of 200 mB.
     */
    public final FluidTank outputTank = new FluidTank(2000, f -> f.is(Ic2Fluids.BIOGAS.get()));
    /**
     * The array order sets the save keys: tank0 is the input tank and tank1 the output tank.
     */
    private final FluidTank[] tanks = {inputTank, outputTank};
    public final InvSlotOutput fertilizerSlot = new InvSlotOutput(this, "fertilizer", 1);
    public final InvSlotConsumableLiquid inputSlot = FluidMachine.slot(this, "input", false, Ic2Fluids.BIOMASS.get());
    public final InvSlotOutput emptySlot = new InvSlotOutput(this, "empty", 1);
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", true, Ic2Fluids.BIOGAS.get());
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public int heatbuffer, progress;

    public TileEntityFermenter(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.FERMENTER.get(), pos, state);
    }

    public boolean work() {
        FluidStack gas = new FluidStack(Ic2Fluids.BIOGAS.get(), 200);
        // Checks both tanks before any heat is drawn, so heat is never taken from the source when
        // a batch could not run. The output tank must accept the full 200 mB.
        if (inputTank.getFluidAmount() < 10 || outputTank.fill(gas, FluidAction.SIMULATE) < 200) {
            return false;
        }
        Direction facing = getFacing();
        if (level.getBlockEntity(worldPosition.relative(facing)) instanceof TileEntityHeatSourceInventory source) {
            // Only the shortfall up to 8000 is requested. For example, with 3000 buffered it asks
            // for 5000.
            heatbuffer += source.requestHeat(facing.getOpposite(), 8000 - heatbuffer);
        }
        if (heatbuffer >= 8000) {
            heatbuffer -= 8000;
            inputTank.drain(10, FluidAction.EXECUTE);
            outputTank.fill(gas, FluidAction.EXECUTE);
            // progress counts biomass consumed in mB, so one fertilizer is due every 50 batches.
            progress += 10;
            ItemStack fertilizer = new ItemStack(Ic2Items.FERTILIZER.get());
            // When the fertilizer slot is full, progress keeps growing past 500. A fertilizer is
            // added after the next batch that finds room, and progress is then reset to 0.
            if (progress >= 500 && fertilizerSlot.canAdd(fertilizer)) {
                fertilizerSlot.add(fertilizer);
                progress = 0;
            }
        }
        setChanged();
        // Returns true whenever the tanks allow a batch, even while heat is still being gathered,
        // so the machine shows as active during heating.
        return true;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        // Filling the input first lets biomass poured in this tick be used in the same tick.
        FluidMachine.container(inputSlot, emptySlot, inputTank, false);
        setActive(work());
        // Running after work() lets gas made this tick be bottled in the same tick.
        FluidMachine.container(containerSlot, outputSlot, outputTank, true);
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerThermalFluids.Fermenter(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        // This class is not an electric machine, so it calls the shared tank helpers directly.
        TileEntityElectricMachine.readTanks(tag, p, tanks);
        heatbuffer = tag.getInt("heatbuffer");
        progress = tag.getInt("progress");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        TileEntityElectricMachine.writeTanks(tag, p, tanks);
        tag.putInt("heatbuffer", heatbuffer);
        tag.putInt("progress", progress);
    }
}
