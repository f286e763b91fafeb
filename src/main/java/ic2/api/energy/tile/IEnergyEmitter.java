package ic2.api.energy.tile;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IEnergyEmitter extends IEnergyTile {
    /** side is this tile's own face toward the receiver; receiver may be null. */
    boolean emitsEnergyTo(BlockEntity receiver, Direction side);
}
