/*
 * A family of EU-producing block entities that share one tick loop in Source. Each server tick
 * asks generate for at most the free buffer room, adds the result to the buffer, and marks the
 * block active when anything was made. Subclasses only supply where the buffer lives (getEnergy
 * and setEnergy) and how energy is made: RTG from pellets, FluidSource from a tank, and Stirling
 * and Kinetic by pulling from the block they face. The energy net drains the buffer through
 * getOfferedEnergy and drawEnergy, and each buffer is saved under the same storage key.
 */
package ic2.core.block.generator.tileentity;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.energy.tile.IKineticSource;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.generator.container.ContainerGenerators2;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** The radioisotope, semifluid, Stirling and kinetic EU generators. */
public final class TileEntityGenerators2 {
    /**
     * Never instantiated; the class only groups the nested generators.
     */
    private TileEntityGenerators2() {
    }

    /**
     * Base of the generators here. maxStorage caps the buffer, and tier both answers getSourceTier
     * and limits each offer through EnergyNet.
     */
    public abstract static class Source extends TileEntityInventory implements IEnergySource, IHasGui {
        public final double maxStorage;
        private final int tier;

        protected Source(BlockEntityType<?> type, BlockPos pos, BlockState state, double maxStorage, int tier) {
            super(type, pos, state);
            this.maxStorage = maxStorage;
            this.tier = tier;
        }

        /**
         * Each subclass keeps the buffer in its own field, so the base reads and writes it only
         * through this pair.
         */
        protected abstract double getEnergy();

        protected abstract void setEnergy(double energy);

        /** Makes at most room EU this tick; returns what it made. */
        protected abstract double generate(double room);

        @Override
        protected void updateEntityServer() {
            super.updateEntityServer();
            // Room shrinks as the buffer fills. For example, with maxStorage 20000 and 19990
            // stored, generate may add at most 10 EU.
            double gain = generate(maxStorage - getEnergy());
            setEnergy(getEnergy() + gain);
            // The block is active only in ticks that made energy, so a full buffer or no fuel
            // shows it as idle.
            setActive(gain > 0);
        }

        public int gaugeStorageScaled(int width) {
            // Truncates toward zero: 10000 of 20000 EU at width 25 gives 12.
            return (int) (getEnergy() * width / maxStorage);
        }

        @Override
        public boolean emitsEnergyTo(BlockEntity receiver, Direction side) {
            // Energy may leave through every face.
            return true;
        }

        @Override
        public double getOfferedEnergy() {
            // Offers the whole buffer, but never more than the power EnergyNet gives for this
            // tier.
            return Math.min(getEnergy(), EnergyNet.getPowerFromTier(tier));
        }

        @Override
        public void drawEnergy(double amount) {
            setEnergy(getEnergy() - amount);
        }

        @Override
        public int getSourceTier() {
            return tier;
        }

        @Override
        public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.readFromNBT(tag, provider);
            // All subclasses persist their buffer under the one storage key through setEnergy and
            // getEnergy.
            setEnergy(tag.getDouble("storage"));
        }

        @Override
        public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.writeToNBT(tag, provider);
            tag.putDouble("storage", getEnergy());
        }
    }

    /** Burns 1 mB a tick: lava gives 20 EU, a semi-fluid fuel half the hU it gives in the fluid heat generator. */
    public abstract static class FluidSource extends Source implements FluidMachine {
        public final InvSlotCharge chargeSlot = new InvSlotCharge(this, 1);
        /**
         * Input slot for fluid containers on the top side; what it takes is delegated to the
         * tank's validator.
         */
        public final InvSlotConsumableLiquid fluidSlot = new InvSlotConsumableLiquid(this, "fluid", InvSlot.Access.I, 1,
                InvSlot.InvSide.TOP) {
            @Override
            public boolean acceptsFluid(Fluid fluid) {
                // Reads tank at call time. Field initializers run before the constructor body
                // assigns tank, and this keeps the slot's filter identical to the tank's own.
                return tank.isFluidValid(new FluidStack(fluid, 1));
            }
        };
        public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
        /**
         * Supplied by the subclass, which decides the capacity and which fluids are valid.
         */
        public final FluidTank tank;
        /**
         * EU buffer behind getEnergy and setEnergy.
         */
        public double storage;

        protected FluidSource(BlockEntityType<?> type, BlockPos pos, BlockState state, double maxStorage, FluidTank tank) {
            // Every fluid generator runs at tier 1.
            super(type, pos, state, maxStorage, 1);
            this.tank = tank;
        }

        @Override
        protected void updateEntityServer() {
            // Container handling runs before the generation step in super, so generate sees the
            // tank as this call left it.
            FluidMachine.container(fluidSlot, outputSlot, tank, false);
            super.updateEntityServer();
            // Charges the item in chargeSlot from what is stored after this tick's generation, and
            // removes the amount charge reports.
            storage -= chargeSlot.charge(storage);
        }

        @Override
        protected double generate(double room) {
            Fluid fluid = tank.getFluid().getFluid();
            if (tank.isEmpty()) {
                return 0;
            }
            // Lava gives 20 EU per mB. Any other fluid gives half its heat burn property; for
            // example, a fuel rated at 16 hU gives 8 EU.
            double energy = fluid == Fluids.LAVA ? 20 : Recipes.FluidHeatGenerator.getBurnProperty(fluid).heat / 2.0;
            // A whole mB is burned or none at all. With 10 EU of room and lava's 20, nothing is
            // drained and 0 is returned, so the buffer tops out below maxStorage.
            if (energy > room) {
                return 0;
            }
            // Exactly 1 mB per tick, whatever the fuel.
            tank.drain(1, IFluidHandler.FluidAction.EXECUTE);
            return energy;
        }

        @Override
        protected double getEnergy() {
            return storage;
        }

        @Override
        protected void setEnergy(double energy) {
            storage = energy;
        }

        @Override
        public FluidTank[] tanks() {
            return new FluidTank[] {tank};
        }

        public FluidTank getFluidTank() {
            return tank;
        }

        public int getTankAmount() {
            return tank.getFluidAmount();
        }

        public FluidStack getFluidStackfromTank() {
            return tank.getFluid();
        }

        public int gaugeLiquidScaled(int height) {
            // 4000 of 8000 mB at height 47 gives 23 (188000 / 8000, truncated).
            return tank.getFluidAmount() * height / tank.getCapacity();
        }

        @Override
        public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.readFromNBT(tag, provider);
            // Tanks are saved with the TileEntityElectricMachine helpers, next to the storage key
            // written by Source.
            TileEntityElectricMachine.readTanks(tag, provider, tank);
        }

        @Override
        public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.writeToNBT(tag, provider);
            TileEntityElectricMachine.writeTanks(tag, provider, tank);
        }
    }

    /** 1, 2, 4 ... 32 EU a tick for 1 to 6 plutonium pellets in its fuel slot. */
    public static class RTG extends Source {
        /**
         * Six input slots that hold the pellets counted by generate.
         */
        public final InvSlot fuelSlot = new InvSlot(this, "fuel", InvSlot.Access.I, 6);
        public double storage;

        public RTG(BlockPos pos, BlockState state) {
            // 20000 EU buffer at tier 1.
            super(Ic2BlockEntities.RT_GENERATOR.get(), pos, state, 20000, 1);
        }

        @Override
        protected double generate(double room) {
            // Three pellets give 1 << 2 = 4 EU and six give 32. The result is clamped to room, so
            // unlike FluidSource the buffer fills exactly to maxStorage.
            int pellets = fuelSlot.count(Ic2Items.get("plutonium"));
            return pellets == 0 ? 0 : Math.min(room, 1 << (pellets - 1));
        }

        @Override
        protected double getEnergy() {
            return storage;
        }

        @Override
        protected void setEnergy(double energy) {
            storage = energy;
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerGenerators2.RTG(id, inv, this);
        }
    }

    public static class Semifluid extends FluidSource {
        public Semifluid(BlockPos pos, BlockState state) {
            // 20000 EU buffer, with a 10000 mB tank that takes only fluids
            // Recipes.FluidHeatGenerator accepts, so generate can look up a burn property for
            // them.
            super(Ic2BlockEntities.SEMIFLUID_GENERATOR.get(), pos, state, 20000,
                    new FluidTank(10000, f -> Recipes.FluidHeatGenerator.acceptsFluid(f.getFluid())));
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerGenerators2.Semifluid(id, inv, this);
        }
    }

    /** 1 EU per 2 hU taken from the heat source it faces. */
    public static class Stirling extends Source {
        /**
         * EUstorage is the buffer, and production keeps the EU made in the last generate call.
         */
        public double EUstorage, production;
        public int receivedheat;

        public Stirling(BlockPos pos, BlockState state) {
            // 30000 EU buffer at tier 2.
            super(Ic2BlockEntities.STIRLING_GENERATOR.get(), pos, state, 30000, 2);
        }

        @Override
        protected double generate(double room) {
            BlockEntity front = level.getBlockEntity(worldPosition.relative(getFacing()));
            // Asks for twice the room in hU, truncated to int, so a full reply converts to at most
            // the room; 15.5 EU of room requests 31 hU. Any other block in front, or none, yields
            // 0.
            receivedheat = front instanceof TileEntityHeatSourceInventory source
                    ? source.requestHeat(getFacing().getOpposite(), (int) (room * 2))
                    : 0;
            // The division is done in doubles, so an odd reply such as 31 hU keeps its half and
            // gives 15.5 EU.
            production = receivedheat / 2.0;
            return production;
        }

        @Override
        protected double getEnergy() {
            return EUstorage;
        }

        @Override
        protected void setEnergy(double energy) {
            EUstorage = energy;
        }

        public int gaugeEUStorageScaled(int width) {
            return gaugeStorageScaled(width);
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerGenerators2.Stirling(id, inv, this);
        }
    }

    /** 1 EU per 4 kU taken from the kinetic source it faces. */
    public static class Kinetic extends Source {
        /**
         * EUstorage is the buffer, and guiproduction keeps the EU made in the last generate call,
         * which getproduction returns.
         */
        public double EUstorage, guiproduction;

        public Kinetic(BlockPos pos, BlockState state) {
            // 10000 EU buffer at tier 3.
            super(Ic2BlockEntities.KINETIC_GENERATOR.get(), pos, state, 10000, 3);
        }

        @Override
        protected double generate(double room) {
            BlockEntity front = level.getBlockEntity(worldPosition.relative(getFacing()));
            // Requests four kU per EU of room. For example, 10 EU of room asks for 40 kU, and a
            // reply of 37 kU gives 9.25 EU.
            int ku = front instanceof IKineticSource source
                    ? source.requestkineticenergy(getFacing().getOpposite(), (int) (room * 4))
                    : 0;
            guiproduction = ku / 4.0;
            return guiproduction;
        }

        @Override
        protected double getEnergy() {
            return EUstorage;
        }

        @Override
        protected void setEnergy(double energy) {
            EUstorage = energy;
        }

        public double getproduction() {
            return guiproduction;
        }

        public int gaugeEUStorageScaled(int width) {
            return gaugeStorageScaled(width);
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerGenerators2.Kinetic(id, inv, this);
        }
    }
}
