package ic2.core.block.generator.tileentity;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.generator.container.ContainerGenerators2;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** The radioisotope, semifluid, Stirling and kinetic EU generators. */
public final class TileEntityGenerators2 {
    private TileEntityGenerators2() {
    }

    public abstract static class Source extends TileEntityInventory implements IEnergySource, IHasGui {
        public final double maxStorage;
        private final int tier;

        protected Source(BlockEntityType<?> type, BlockPos pos, BlockState state, double maxStorage, int tier) { super(type, pos, state); this.maxStorage = maxStorage; this.tier = tier; }

        protected abstract double getEnergy();

        protected abstract void setEnergy(double energy);

        @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }

        public int gaugeStorageScaled(int width) { return (int) (getEnergy() * width / maxStorage); }
        @Override public boolean emitsEnergyTo(BlockEntity receiver, Direction side) { return true; }
        @Override public double getOfferedEnergy() { return Math.min(getEnergy(), EnergyNet.getPowerFromTier(tier)); }
        @Override public void drawEnergy(double amount) { setEnergy(getEnergy() - amount); }
        @Override public int getSourceTier() { return tier; }
        @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) { super.readFromNBT(tag, provider); setEnergy(tag.getDouble("storage")); }
        @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) { super.writeToNBT(tag, provider); tag.putDouble("storage", getEnergy()); }
    }

    public abstract static class FluidSource extends Source implements FluidMachine {
        public final InvSlotCharge chargeSlot = new InvSlotCharge(this, 1);
        public final InvSlotConsumableLiquid fluidSlot = new InvSlotConsumableLiquid(this, "fluid", InvSlot.Access.I, 1, InvSlot.InvSide.TOP) {
            @Override public boolean acceptsFluid(Fluid fluid) { return tank.isFluidValid(new FluidStack(fluid, 1)); }
        };
        public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
        public final FluidTank tank;
        public double storage;

        protected FluidSource(BlockEntityType<?> type, BlockPos pos, BlockState state, double maxStorage, FluidTank tank) { super(type, pos, state, maxStorage, 1); this.tank = tank; }

        @Override protected double getEnergy() { return storage; }
        @Override protected void setEnergy(double energy) { storage = energy; }
        @Override public FluidTank[] tanks() { return new FluidTank[] {tank}; }
        public FluidTank getFluidTank() { return tank; }
        public int getTankAmount() { return tank.getFluidAmount(); }
        public FluidStack getFluidStackfromTank() { return tank.getFluid(); }
        public int gaugeLiquidScaled(int height) { return tank.getFluidAmount() * height / tank.getCapacity(); }

        @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) { super.readFromNBT(tag, provider); TileEntityElectricMachine.readTanks(tag, provider, tank); }
        @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) { super.writeToNBT(tag, provider); TileEntityElectricMachine.writeTanks(tag, provider, tank); }
    }

    public static class RTG extends Source {
        public final InvSlot fuelSlot = new InvSlot(this, "fuel", InvSlot.Access.I, 6);
        public double storage;

        public RTG(BlockPos pos, BlockState state) { super(Ic2BlockEntities.RT_GENERATOR.get(), pos, state, 20000, 1); }

        @Override protected double getEnergy() { return storage; }
        @Override protected void setEnergy(double energy) { storage = energy; }
        @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerGenerators2.RTG(id, inv, this); }
    }

    public static class Semifluid extends FluidSource {
        public Semifluid(BlockPos pos, BlockState state) { super(Ic2BlockEntities.SEMIFLUID_GENERATOR.get(), pos, state, 20000, new FluidTank(10000, f -> Recipes.FluidHeatGenerator.acceptsFluid(f.getFluid()))); }

        @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerGenerators2.Semifluid(id, inv, this); }
    }

    public static class Stirling extends Source {
        public double EUstorage, production;
        public int receivedheat;

        public Stirling(BlockPos pos, BlockState state) { super(Ic2BlockEntities.STIRLING_GENERATOR.get(), pos, state, 30000, 2); }

        @Override protected double getEnergy() { return EUstorage; }
        @Override protected void setEnergy(double energy) { EUstorage = energy; }
        public int gaugeEUStorageScaled(int width) { return gaugeStorageScaled(width); }
        @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerGenerators2.Stirling(id, inv, this); }
    }

    public static class Kinetic extends Source {
        public double EUstorage, guiproduction;

        public Kinetic(BlockPos pos, BlockState state) { super(Ic2BlockEntities.KINETIC_GENERATOR.get(), pos, state, 10000, 3); }

        @Override protected double getEnergy() { return EUstorage; }
        @Override protected void setEnergy(double energy) { EUstorage = energy; }
        public double getproduction() { return guiproduction; }
        public int gaugeEUStorageScaled(int width) { return gaugeStorageScaled(width); }
        @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerGenerators2.Kinetic(id, inv, this); }
    }
}
