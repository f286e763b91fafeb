package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerThermalFluids;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Heated by the heat source it faces: 8000 hU turn 10 mB biomass into 200 mB biogas; every 500 waste one fertilizer. */
public class TileEntityFermenter extends TileEntityInventory implements FluidMachine, IHasGui {
    public final FluidTank inputTank = new FluidTank(10000, f -> f.is(Ic2Fluids.BIOMASS.get()));
    public final FluidTank outputTank = new FluidTank(2000, f -> f.is(Ic2Fluids.BIOGAS.get()));
    private final FluidTank[] tanks = {inputTank, outputTank};
    public final InvSlotOutput fertilizerSlot = new InvSlotOutput(this, "fertilizer", 1);
    public final InvSlotConsumableLiquid inputSlot = FluidMachine.slot(this, "input", false, Ic2Fluids.BIOMASS.get());
    public final InvSlotOutput emptySlot = new InvSlotOutput(this, "empty", 1);
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", true, Ic2Fluids.BIOGAS.get());
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public int heatbuffer, progress;
    public TileEntityFermenter(BlockPos pos, BlockState state) { super(Ic2BlockEntities.FERMENTER.get(), pos, state); }
    public boolean work() { throw new UnsupportedOperationException("TODO"); }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public FluidTank[] tanks() { return tanks; }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerThermalFluids.Fermenter(id, inventory, this); }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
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
