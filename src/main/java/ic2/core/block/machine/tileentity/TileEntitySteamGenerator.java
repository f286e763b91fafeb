package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.machine.container.ContainerSteamMachines;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Boils water into steam (superheated at high pressure) with heat from the adjacent heat sources facing it. */
public class TileEntitySteamGenerator extends TileEntityInventory implements FluidMachine, IHasGui {
    public final FluidTank waterTank = new FluidTank(10000, f -> f.is(Fluids.WATER) || f.is(Ic2Fluids.DISTILLED_WATER.get()));
    public final FluidTank steamTank = new FluidTank(1000);
    private final FluidTank[] tanks = {waterTank, steamTank};
    public float systemheat;
    public int pressurevalve, inputmb, outputmb, heatinput, calcification;
    public TileEntitySteamGenerator(BlockPos pos, BlockState state) { super(Ic2BlockEntities.STEAM_GENERATOR.get(), pos, state); }
    public boolean produce() { throw new UnsupportedOperationException("TODO"); }
    public void distributeSteam() { throw new UnsupportedOperationException("TODO"); }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }

    /** 100 °C at pressure 0, 374 °C at 220 bar. */
    public int targetTemperature() { return 100 + Math.round(pressurevalve * 274 / 220F); }

    /** GUI buttons: |v| > 2000 changes the pressure valve by |v| - 2000 (0..300), otherwise the water input (≥ 0). */
    public void event(int v) { if (Math.abs(v) > 2000) pressurevalve = Math.max(0, Math.min(300, pressurevalve + Integer.signum(v) * (Math.abs(v) - 2000))); else inputmb = Math.max(0, inputmb + v); setChanged(); }
    @Override public FluidTank[] tanks() { return tanks; }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerSteamMachines.Boiler(id, inventory, this); }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        TileEntityElectricMachine.readTanks(tag, p, tanks);
        systemheat = tag.getFloat("systemheat");
        pressurevalve = tag.getInt("pressurevalve");
        inputmb = tag.getInt("inputmb");
        calcification = tag.getInt("calcification");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        TileEntityElectricMachine.writeTanks(tag, p, tanks);
        tag.putFloat("systemheat", systemheat);
        tag.putInt("pressurevalve", pressurevalve);
        tag.putInt("inputmb", inputmb);
        tag.putInt("calcification", calcification);
    }
}
