/*
 * Block entities for four kinetic generators that share a kU buffer. On each server tick a
 * variant's generate() proposes a value, and the base keeps whichever is larger, that value or
 * what is still stored. Consumers on the output face then draw whole kU from the buffer through
 * requestkineticenergy. The two rotor variants measure a flow (wind at the block's height, or
 * water blocks in front), wear their rotor and deliver on the back face. The electric variant
 * turns stored EU into kU, capped by the motors fitted, and the manual one gains kU only from
 * crank.
 */
package ic2.core.block.kineticgenerator;

import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IKineticSource;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.WindSim;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.item.resources.ItemWindRotor;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

/** The wind, water, electric and manual kinetic generators. */
public final class TileEntityKineticGenerators {
    private TileEntityKineticGenerators() {
    }

    public abstract static class Base extends TileEntityInventory implements IKineticSource {
        /**
         * The kU waiting to be taken, saved under "ku" and synced to the menu.
         */
        public double ku;

        protected Base(BlockEntityType<?> type, BlockPos pos, BlockState state) {
            super(type, pos, state);
        }

        /**
         * The front face by default; rotors override this to deliver on the back.
         */
        protected Direction getOutputSide() {
            return getFacing();
        }

        /** Runs one tick; returns the kU to offer (kU not taken stay, up to one tick's output). */
        protected abstract double generate();

        @Override
        protected void updateEntityServer() {
            super.updateEntityServer();
            // Taking the maximum lets unclaimed kU carry over without piling up: a rotor offering
            // 300 with 120 still stored ends the tick at 300, not 420.
            ku = Math.max(ku, generate());
        }

        @Override
        public int requestkineticenergy(Direction side, int amount) {
            // Only the output face delivers, and a request that is not positive gets nothing.
            if (side != getOutputSide() || amount <= 0) {
                return 0;
            }
            // Only whole kU are handed out: with 250.6 stored and 1000 asked, 250 go out and 0.6
            // stay.
            int n = (int) Math.min(amount, ku);
            ku -= n;
            return n;
        }

        @Override
        public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.readFromNBT(tag, provider);
            ku = tag.getDouble("ku");
        }

        @Override
        public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.writeToNBT(tag, provider);
            tag.putDouble("ku", ku);
        }
    }

    /** A rotor turned by a flow gives flow × efficiency × 10 kU a tick on the back face and wears by 1 a second. */
    public abstract static class Rotor extends Base implements IHasGui {
        /**
         * A one-entry slot, open both ways, that takes only rotor items; the rotor's wind limits,
         * efficiency and durability drive generate().
         */
        public final InvSlot rotorSlot = new InvSlot(this, "rotor", InvSlot.Access.IO, 1) {
            @Override
            public boolean accepts(ItemStack stack) {
                return stack.getItem() instanceof ItemWindRotor;
            }
        };
        /**
         * The flow as a share of the rotor's maximum wind; saved in NBT and sent to clients when
         * it changes.
         */
        private float rotationSpeed;

        protected Rotor(BlockEntityType<?> type, BlockPos pos, BlockState state) {
            super(type, pos, state);
        }

        /** The flow turning this rotor, in wind strength; 0 if it cannot turn it. */
        protected abstract double getFlow(ItemWindRotor rotor);

        @Override
        protected double generate() {
            ItemStack stack = rotorSlot.get();
            ItemWindRotor rotor = stack.getItem() instanceof ItemWindRotor item ? item : null;
            double flow = rotor == null ? 0 : getFlow(rotor);
            // Example: flow 15 on a rotor with maxWind 30 gives speed 0.5; with no rotor or no
            // flow the speed is 0.
            float speed = flow > 0 ? (float) (flow / rotor.maxWind) : 0;
            // Setting only on change avoids sending a client update every tick.
            if (speed != rotationSpeed) {
                setRotationSpeed(speed);
            }
            if (flow <= 0) {
                return 0;
            }
            // While turning, the rotor takes 1 damage every 20 game ticks; the empty callback does
            // nothing extra when the rotor breaks.
            if (level.getGameTime() % 20 == 0) {
                stack.hurtAndBreak(1, (ServerLevel) level, null, broken -> {
                });
                setChanged();
            }
            // Example: flow 12 and efficiency 0.75 give 12 × 0.75 × 10 = 90 kU.
            return flow * rotor.efficiency * 10;
        }

        @Override
        protected Direction getOutputSide() {
            return getFacing().getOpposite();
        }

        public float getRotationSpeed() {
            return rotationSpeed;
        }

        public void setRotationSpeed(float speed) {
            rotationSpeed = speed;
            sendClientUpdate();
        }

        @Override
        public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.readFromNBT(tag, provider);
            rotationSpeed = tag.getFloat("rotationSpeed");
        }

        @Override
        public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.writeToNBT(tag, provider);
            tag.putFloat("rotationSpeed", rotationSpeed);
        }
    }

    /** Turned by the wind at its height (WindSim), capped at the rotor's maximum, idle below its minimum. */
    public static class Wind extends Rotor {
        /**
         * The most recent wind strength read, kept for the menu.
         */
        public double windStrength;

        public Wind(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.WIND_KINETIC_GENERATOR.get(), pos, state);
        }

        @Override
        protected double getFlow(ItemWindRotor rotor) {
            // The wind comes from the level's WindSim and depends on this block's Y alone.
            windStrength = WindSim.get(level).getWindAt(worldPosition.getY());
            // Example with minWind 10 and maxWind 30: wind 8 gives 0, wind 20 gives 20, wind 35
            // gives 30.
            return windStrength < rotor.minWind ? 0 : Math.min(windStrength, rotor.maxWind);
        }

        public double getKuOutput() {
            // Returns the stored buffer, not a per-tick rate.
            return ku;
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerKineticGenerators.Wind(id, inv, this);
        }
    }

    /** Turned by the water blocks in the 3x3x3 in front of it, with rotors made for water only. */
    public static class Water extends Rotor {
        public Water(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.WATER_KINETIC_GENERATOR.get(), pos, state);
        }

        @Override
        protected double getFlow(ItemWindRotor rotor) {
            // A rotor not made for water never turns here.
            if (!rotor.water) {
                return 0;
            }
            BlockPos front = worldPosition.relative(getFacing());
            int water = 0;
            // The 27 positions of the 3×3×3 cube centred on the block in front are counted, so the
            // flow ranges from 0 to 27; isSame also matches flowing water.
            for (BlockPos pos : BlockPos.betweenClosed(front.offset(-1, -1, -1), front.offset(1, 1, 1))) {
                if (level.getFluidState(pos).getType().isSame(Fluids.WATER)) {
                    water++;
                }
            }
            return water;
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerKineticGenerators.Water(id, inv, this);
        }
    }

    /** 4 kU per EU, up to 100 kU a tick for each electric motor in its motor slot, on the front face. */
    public static class Electric extends Base implements IEnergySink, IHasGui {
        /**
         * Ten input-only entries that take only electric motors; each entry holding one adds 100
         * to the per-tick kU cap.
         */
        public final InvSlot slotMotor = new InvSlot(this, "motor", InvSlot.Access.I, 10) {
            @Override
            public boolean accepts(ItemStack stack) {
                return stack.is(Ic2Items.get("electric_motor"));
            }
        };
        public final double maxEnergy = 10000;
        public double energy;

        public Electric(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.ELECTRIC_KINETIC_GENERATOR.get(), pos, state);
        }

        @Override
        protected double generate() {
            // The kU made is the smaller of the room below the cap and what the stored EU can pay
            // at 4 kU per EU. count counts entries rather than items, so a stack of motors in one
            // entry adds only 100. Example: 3 motor entries, 120 kU stored, 50 EU gives min(300 −
            // 120, 200) = 180.
            double made = Math.min(slotMotor.count(Ic2Items.get("electric_motor")) * 100 - ku, energy * 4);
            if (made <= 0) {
                // With no room, no motors or no EU, the buffer is returned as it is.
                return ku;
            }
            // 180 kU cost 180 / 4 = 45 EU.
            energy -= made / 4;
            return ku + made;
        }

        @Override
        public double getDemandedEnergy() {
            // The free space in the EU buffer, never negative.
            return Math.max(0, maxEnergy - energy);
        }

        @Override
        public double injectEnergy(Direction side, double amount, double voltage) {
            // Takes as much as fits and returns the rest; neither the side nor the voltage is
            // checked here.
            double n = Math.min(amount, getDemandedEnergy());
            energy += n;
            return amount - n;
        }

        @Override
        public boolean acceptsEnergyFrom(BlockEntity emitter, Direction side) {
            // EU enters on every face except the front, which is the kU output.
            return side != getFacing();
        }

        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerKineticGenerators.Electric(id, inv, this);
        }

        @Override
        public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.readFromNBT(tag, provider);
            energy = tag.getDouble("energy");
        }

        @Override
        public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
            super.writeToNBT(tag, provider);
            tag.putDouble("energy", energy);
        }
    }

    /** Gives only what is put into its ku by hand, 400 kU a right-click with an empty hand; no GUI. */
    public static class Manual extends Base {
        public Manual(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.MANUAL_KINETIC_GENERATOR.get(), pos, state);
        }

        @Override
        protected double generate() {
            // Produces nothing on its own, so after the base's max() the buffer keeps whatever was
            // cranked in until it is drawn.
            return 0;
        }

        public void crank() {
            // No cap: each call adds 400, whatever is already stored.
            ku += 400;
        }
    }
}
