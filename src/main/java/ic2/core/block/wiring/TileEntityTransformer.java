/*
 * Buffers EU and moves it between its own tier and the tier above, with stepUp setting the
 * direction. The facing side works one way and the other five sides work the opposite way. As a
 * sink, the net asks for demand and side rules and pushes EU in through injectEnergy; as a source,
 * it reads the offer and calls drawEnergy. Only energy and stepUp are saved.
 */
package ic2.core.block.wiring;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityBlock;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Takes the tier above on the front and gives its own tier on the other faces; stepUp reverses that. */
public abstract class TileEntityTransformer extends TileEntityBlock implements IEnergySink, IEnergySource, IHasGui {
    public final int tier;
    public boolean stepUp;
    /**
     * inputflow and outputflow only hold the last injected and drawn amounts, and they are not
     * saved.
     */
    public double energy, inputflow, outputflow;

    protected TileEntityTransformer(BlockEntityType<?> type, BlockPos pos, BlockState state, int tier) {
        super(type, pos, state);
        this.tier = tier;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerTransformer(id, inv, this);
    }

    @Override
    public double getDemandedEnergy() {
        // Fills to two packets of the higher tier: with P the power of tier+1 and 0.5P stored,
        // demand is 1.5P, and it never goes below 0.
        return Math.max(0, 2 * EnergyNet.getPowerFromTier(tier + 1) - energy);
    }

    @Override
    public int getSinkTier() {
        return stepUp ? tier : tier + 1;
    }

    @Override
    public double injectEnergy(Direction side, double amount, double voltage) {
        inputflow = Math.min(amount, getDemandedEnergy());
        energy += inputflow;
        return amount - inputflow;
    }

    @Override
    public boolean acceptsEnergyFrom(BlockEntity emitter, Direction side) {
        // Reads as (side == facing) != stepUp. Stepping down, only the front accepts; stepping up,
        // every side but the front does. emitsEnergyTo is the exact opposite, so no side does
        // both.
        return side == getFacing() != stepUp;
    }

    @Override
    public boolean emitsEnergyTo(BlockEntity receiver, Direction side) {
        return side == getFacing() == stepUp;
    }

    @Override
    public double getOfferedEnergy() {
        // Offers at most one packet of the source tier, or the whole buffer if that is smaller.
        return Math.min(energy, EnergyNet.getPowerFromTier(getSourceTier()));
    }

    @Override
    public void drawEnergy(double amount) {
        energy -= amount;
        outputflow = amount;
    }

    @Override
    public int getSourceTier() {
        return stepUp ? tier + 1 : tier;
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        energy = tag.getDouble("energy");
        stepUp = tag.getBoolean("stepUp");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putDouble("energy", energy);
        tag.putBoolean("stepUp", stepUp);
    }

    /**
     * The variants differ only in block entity type and tier, 1 to 4; an LV stepping down takes
     * tier 2 on its front.
     */
    public static class LV extends TileEntityTransformer {
        public LV(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.LV_TRANSFORMER.get(), pos, state, 1);
        }
    }

    public static class MV extends TileEntityTransformer {
        public MV(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.MV_TRANSFORMER.get(), pos, state, 2);
        }
    }

    public static class HV extends TileEntityTransformer {
        public HV(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.HV_TRANSFORMER.get(), pos, state, 3);
        }
    }

    public static class EV extends TileEntityTransformer {
        public EV(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.EV_TRANSFORMER.get(), pos, state, 4);
        }
    }
}
