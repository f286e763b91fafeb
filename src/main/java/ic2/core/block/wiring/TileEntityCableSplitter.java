/*
 * Cable that becomes cut while it has a redstone signal. Each server tick compares the signal with
 * ACTIVE. On a change it sets ACTIVE and rebuilds its links.
 */
package ic2.core.block.wiring;

import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Cuts the net (ACTIVE, no links) while it gets a redstone signal. */
public class TileEntityCableSplitter extends TileEntityCable {
    public TileEntityCableSplitter(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.SPLITTER_CABLE.get(), pos, state);
    }

    @Override
    protected boolean isCut() {
        // canLink checks isCut on this cable and on neighbouring cables, so an active splitter
        // refuses links from both sides.
        return getActive();
    }

    @Override
    protected void updateEntityServer() {
        boolean powered = level.hasNeighborSignal(worldPosition);
        // Links are rebuilt only when the signal changes, not on every tick.
        if (powered != getActive()) {
            setActive(powered);
            updateConnections();
        }
    }
}
