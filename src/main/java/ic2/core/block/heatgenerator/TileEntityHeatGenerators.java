/*
 * Heat sources that differ only in how fillHeatBuffer gets its heat. Solid burns one fuel item at
 * a time from fuelSlot, RT scales with plutonium pellets, and Electric turns stored EU into heat
 * limited by its coils. Base hands each one's per-tick cap to getMaxHeatEmittedPerTick, and each
 * variant opens the matching ContainerHeatGenerators class.
 */
package ic2.core.block.heatgenerator;

import ic2.api.energy.tile.IEnergySink;
import ic2.api.info.Info;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The solid-fuel, radioisotope and electric heat generators: hU offered on the front face. */
public final class TileEntityHeatGenerators {
    private TileEntityHeatGenerators() {
    }

    public abstract static class Base extends TileEntityHeatSourceInventory implements IHasGui {
        /**
         * Per-tick emission cap fixed at construction: 20 for Solid, 32 for RT, and 100 for
         * Electric.
         */
        private final int maxHeat;

        protected Base(BlockEntityType<?> type, BlockPos pos, BlockState state, int maxHeat) {
            super(type, pos, state);
            this.maxHeat = maxHeat;
        }

        @Override
        protected int getMaxHeatEmittedPerTick() {
            return maxHeat;
        }
    }

    /** 20 hU a tick while fuel lasts; an item of furnace fuel gives a quarter of its burn ticks. */
    public static class Solid extends Base {
        public final InvSlot fuelSlot = new InvSlot(this, "fuel", InvSlot.Access.I, 1) {
            @Override
            public boolean accepts(ItemStack stack) {
                return Info.itemFuel.getFuelValue(stack, false) > 0;
            }
        };
        /**
         * Calls left on the item being burned, saved so a partly burned item is not lost on
         * reload.
         */
        public int fuel;

        public Solid(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.SOLID_HEAT_GENERATOR.get(), pos, state, 20);
        }

        @Override
        protected int fillHeatBuffer(int maxAmount) {
            // The next item is loaded only once the counter has run out.
            if (fuel <= 0) {
                ItemStack stack = fuelSlot.get();
                // A quarter of the item's furnace value, truncated. A value of 1600 gives 400
                // calls, or 8000 hU at 20 each, while a value below 4 gives 0 and leaves the item
                // in the slot.
                fuel = Info.itemFuel.getFuelValue(stack, false) / 4;
                if (fuel <= 0) {
                    return 0;
                }
                // One item is consumed per load, and setChanged marks the block entity dirty so
                // the smaller stack is saved.
                stack.shrink(1);
                setChanged();
            }
            fuel--;
            // Heat above maxAmount is lost, but the call is still counted against the item.
            return Math.min(maxAmount, 20);
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerHeatGenerators.Solid(id, inv, this);
        }

        @Override
        public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.readFromNBT(tag, provider);
            fuel = tag.getInt("fuel");
        }

        @Override
        public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.writeToNBT(tag, provider);
            tag.putInt("fuel", fuel);
        }
    }

    /** 1, 2, 4 ... 32 hU a tick for 1 to 6 plutonium pellets in its fuel slot. */
    public static class RT extends Base {
        /**
         * Six input slots that hold the pellets counted by fillHeatBuffer.
         */
        public final InvSlot fuelSlot = new InvSlot(this, "fuel", InvSlot.Access.I, 6);

        public RT(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.RT_HEAT_GENERATOR.get(), pos, state, 32);
        }

        @Override
        protected int fillHeatBuffer(int maxAmount) {
            int pellets = fuelSlot.count(Ic2Items.get("plutonium"));
            // Five pellets give 1 << 4 = 16 hU and six give 32, which equals this generator's cap.
            // The value is clamped to maxAmount.
            return pellets == 0 ? 0 : Math.min(maxAmount, 1 << (pellets - 1));
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerHeatGenerators.RT(id, inv, this);
        }
    }

    /** 1 hU per EU, up to 10 hU a tick for each coil in its coil slot. */
    public static class Electric extends Base implements IEnergySink {
        /**
         * Ten slots that accept only coil items; each coil adds 10 hU to the per-call limit.
         */
        public final InvSlot CoilSlot = new InvSlot(this, "coil", InvSlot.Access.I, 10) {
            @Override
            public boolean accepts(ItemStack stack) {
                return stack.is(Ic2Items.get("coil"));
            }
        };
        /**
         * Instance constant used as the EU buffer ceiling by getDemandedEnergy.
         */
        public final double maxEnergy = 10000;
        public double energy;

        public Electric(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.ELECTRIC_HEAT_GENERATOR.get(), pos, state, 100);
        }

        @Override
        protected int fillHeatBuffer(int maxAmount) {
            // Applies three limits in turn: maxAmount, 10 hU per coil, and the stored EU, then
            // truncates to int. With 3 coils, 25.5 EU and maxAmount 100, this gives min(100, 30) =
            // 30, then 25, leaving 0.5 EU.
            int heat = (int) Math.min(Math.min(maxAmount, CoilSlot.count(Ic2Items.get("coil")) * 10), energy);
            energy -= heat;
            return heat;
        }

        @Override
        public double getDemandedEnergy() {
            // Clamped at zero, so a buffer already above maxEnergy demands nothing.
            return Math.max(0, maxEnergy - energy);
        }

        @Override
        public double injectEnergy(Direction side, double amount, double voltage) {
            // Keeps what fits and returns the rest: 50 EU offered with 20 demanded stores 20 and
            // hands back 30. Voltage and side are not consulted.
            double n = Math.min(amount, getDemandedEnergy());
            energy += n;
            return amount - n;
        }

        @Override
        public boolean acceptsEnergyFrom(BlockEntity emitter, Direction side) {
            // Takes power on every face except its front, the face its heat is offered on.
            return side != getFacing();
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerHeatGenerators.Electric(id, inv, this);
        }

        @Override
        public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.readFromNBT(tag, provider);
            // Restores the EU buffer that fillHeatBuffer draws from.
            energy = tag.getDouble("energy");
        }

        @Override
        public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.writeToNBT(tag, provider);
            tag.putDouble("energy", energy);
        }
    }
}
