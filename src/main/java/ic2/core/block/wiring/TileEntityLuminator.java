/*
 * Lamp that is an energy sink with a buffer of 2 EU. Each server tick decides whether it is
 * enabled: the neighbour redstone signal must differ from lswitch. While enabled it drains 1 EU on
 * every fourth tick, and ACTIVE shows enabled with energy left. setFacing flips lswitch instead of
 * turning the lamp. Input is accepted only from the block entity behind its facing. lswitch is
 * saved inverted under "inverted".
 */
package ic2.core.block.wiring;

import ic2.api.energy.tile.IEnergySink;
import ic2.core.block.TileEntityBlock;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Lamp holding 2 EU from its supporting block, lit while paying 1 EU per 4 ticks; redstone turns it off, the wrench flips that. */
public class TileEntityLuminator extends TileEntityBlock implements IEnergySink {
    public double energy;
    public int ticker;
    public boolean lswitch = true;

    public TileEntityLuminator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.LUMINATOR.get(), pos, state);
    }

    @Override
    protected void updateEntityServer() {
        // With lswitch true the lamp is on without a signal and off with one; with lswitch false
        // it is the reverse.
        boolean enabled = level.hasNeighborSignal(worldPosition) != lswitch;
        // ticker also counts disabled ticks, so the first drain after enabling comes within 1 to 4
        // ticks.
        if (enabled && ticker % 4 == 0) {
            // Energy is floored at 0.
            energy = Math.max(0, energy - 1);
        }
        ticker++;
        // Once energy reaches 0 the lamp goes dark until more energy is injected.
        setActive(enabled && energy > 0);
    }

    @Override
    public void setFacing(Direction facing) {
        // The direction argument is ignored, so facing stays fixed and each call inverts the
        // redstone logic.
        lswitch = !lswitch;
        setChanged();
    }

    @Override
    public double getDemandedEnergy() {
        // Demand runs from 0, when full, to 2, when empty.
        return 2 - energy;
    }

    @Override
    public double injectEnergy(Direction side, double amount, double voltage) {
        // Accepts up to the free space and never a negative amount; holding 0.5 and offered 32, it
        // takes 1.5 and returns 30.5.
        double n = Math.max(0, Math.min(amount, 2 - energy));
        energy += n;
        return amount - n;
    }

    @Override
    public boolean acceptsEnergyFrom(BlockEntity emitter, Direction side) {
        // Only the face opposite the facing counts, and the emitter must be the block entity
        // actually at that neighbouring position.
        return side == getFacing().getOpposite() && emitter != null && level != null
                && emitter == level.getBlockEntity(worldPosition.relative(side));
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        energy = tag.getDouble("energy");
        // Saving the inverse means a missing key reads false, giving the default lswitch of true.
        lswitch = !tag.getBoolean("inverted");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putDouble("energy", energy);
        tag.putBoolean("inverted", !lswitch);
    }
}
