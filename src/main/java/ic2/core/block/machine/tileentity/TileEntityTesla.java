package ic2.core.block.machine.tileentity;

import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Tesla coil: while powered, shocks living entities nearby every few ticks, paying EU per shot. */
public class TileEntityTesla extends TileEntityElectricMachine {
    private int ticker;

    public TileEntityTesla(BlockPos pos, BlockState state) { super(Ic2BlockEntities.TESLA_COIL.get(), pos, state, 10000, 2); }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        if (++ticker % 32 == 0 && energy > 0 && level.hasNeighborSignal(worldPosition)) shock();
    }

    /** Hurts the living entities within range, taking EU per shot. */
    private void shock() {
        throw new UnsupportedOperationException("TODO");
    }
}
