package ic2.core.block.machine.tileentity;

import ic2.core.ref.Ic2BlockEntities;
import ic2.core.util.Ic2DamageSources;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Tesla coil: while powered, shocks living entities nearby every few ticks, paying EU per shot. */
public class TileEntityTesla extends TileEntityElectricMachine {
    private int ticker;

    public TileEntityTesla(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.TESLA_COIL.get(), pos, state, 10000, 2);
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        if (++ticker % 32 == 0 && energy > 0 && level.hasNeighborSignal(worldPosition)) {
            shock();
        }
    }

    /** Hurts the living entities within 4 blocks, 5000 EU and 20 damage per shot (full hazmat absorbs it). */
    private void shock() {
        for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, new AABB(worldPosition).inflate(4))) {
            if (!useEnergy(5000)) {
                return;
            }
            victim.hurt(Ic2DamageSources.get(level, Ic2DamageSources.ELECTRICITY), 20);
        }
    }
}
