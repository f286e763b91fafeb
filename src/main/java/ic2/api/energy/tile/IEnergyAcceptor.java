package ic2.api.energy.tile;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IEnergyAcceptor extends IEnergyTile {
    /** side is this tile's own face toward the emitter; emitter may be null. */
    boolean acceptsEnergyFrom(BlockEntity emitter, Direction side);
}
