package ic2.core.block.kineticgenerator;

import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IKineticSource;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.item.resources.ItemWindRotor;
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

/** The wind, water, electric and manual kinetic generators. */
public final class TileEntityKineticGenerators {
    private TileEntityKineticGenerators() {
    }

    public abstract static class Base extends TileEntityInventory implements IKineticSource {
        public double ku;

        protected Base(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

        protected Direction getOutputSide() { return getFacing(); }

        @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }

        @Override
        public int requestkineticenergy(Direction side, int amount) {
            if (side != getOutputSide() || amount <= 0) return 0;
            int n = (int) Math.min(amount, ku);
            ku -= n;
            return n;
        }

        @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) { super.readFromNBT(tag, provider); ku = tag.getDouble("ku"); }
        @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) { super.writeToNBT(tag, provider); tag.putDouble("ku", ku); }
    }

    public abstract static class Rotor extends Base implements IHasGui {
        public final InvSlot rotorSlot = new InvSlot(this, "rotor", InvSlot.Access.IO, 1) {
            @Override public boolean accepts(ItemStack stack) { return stack.getItem() instanceof ItemWindRotor; }
        };
        private float rotationSpeed;

        protected Rotor(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

        @Override protected Direction getOutputSide() { return getFacing().getOpposite(); }
        public float getRotationSpeed() { return rotationSpeed; }
        public void setRotationSpeed(float speed) { rotationSpeed = speed; sendClientUpdate(); }

        @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) { super.readFromNBT(tag, provider); rotationSpeed = tag.getFloat("rotationSpeed"); }
        @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) { super.writeToNBT(tag, provider); tag.putFloat("rotationSpeed", rotationSpeed); }
    }

    public static class Wind extends Rotor {
        public double windStrength;

        public Wind(BlockPos pos, BlockState state) { super(Ic2BlockEntities.WIND_KINETIC_GENERATOR.get(), pos, state); }

        public double getKuOutput() { return ku; }
        @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerKineticGenerators.Wind(id, inv, this); }
    }

    public static class Water extends Rotor {
        public Water(BlockPos pos, BlockState state) { super(Ic2BlockEntities.WATER_KINETIC_GENERATOR.get(), pos, state); }

        @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerKineticGenerators.Water(id, inv, this); }
    }

    public static class Electric extends Base implements IEnergySink, IHasGui {
        public final InvSlot slotMotor = new InvSlot(this, "motor", InvSlot.Access.I, 10) {
            @Override public boolean accepts(ItemStack stack) { return stack.is(Ic2Items.get("electric_motor")); }
        };
        public final double maxEnergy = 10000;
        public double energy;

        public Electric(BlockPos pos, BlockState state) { super(Ic2BlockEntities.ELECTRIC_KINETIC_GENERATOR.get(), pos, state); }

        @Override public double getDemandedEnergy() { return Math.max(0, maxEnergy - energy); }
        @Override public double injectEnergy(Direction side, double amount, double voltage) { double n = Math.min(amount, getDemandedEnergy()); energy += n; return amount - n; }
        @Override public boolean acceptsEnergyFrom(BlockEntity emitter, Direction side) { return side != getFacing(); }
        @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerKineticGenerators.Electric(id, inv, this); }
        @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) { super.readFromNBT(tag, provider); energy = tag.getDouble("energy"); }
        @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) { super.writeToNBT(tag, provider); tag.putDouble("energy", energy); }
    }

    public static class Manual extends Base {
        public Manual(BlockPos pos, BlockState state) { super(Ic2BlockEntities.MANUAL_KINETIC_GENERATOR.get(), pos, state); }

        @Override protected void updateEntityServer() {}
    }
}
