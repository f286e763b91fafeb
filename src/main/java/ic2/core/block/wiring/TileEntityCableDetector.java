/*
 * Cable that sets its ACTIVE state on every server tick from whether the energy net reported any
 * EU entering this node; linking is inherited from TileEntityCable.
 */
package ic2.core.block.wiring;

import ic2.api.energy.EnergyNet;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** ACTIVE (redstone 15) while EU passes through it. */
public class TileEntityCableDetector extends TileEntityCable {
    public TileEntityCableDetector(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.DETECTOR_CABLE.get(), pos, state);
    }

    @Override
    protected void updateEntityServer() {
        // The reading is taken fresh each tick with no hold time, so ACTIVE drops on the first
        // tick with no input.
        setActive(EnergyNet.instance.getNodeStats(this).getEnergyIn() > 0);
    }
}
