/*
 * A nuke casing block whose block entity holds the load. Priming reads the power and radiation
 * range from that load, empties it, removes the casing and spawns a nuclear EntityIC2Explosive.
 * Priming happens on redstone, or as a chain when the casing is caught in another explosion.
 */
package ic2.core.block.explosive;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.machine.tileentity.TileEntityNuke;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Nuke casing: loaded through its GUI, primed by redstone into a nuclear EntityIC2Explosive. */
public class BlockNuke extends BlockTileEntity {
    public BlockNuke(Block.Properties properties) {
        super(properties, () -> Ic2BlockEntities.NUKE.get());
    }

    /** Primes the load (fuse 300, chained 37..111) using it up; null, leaving all as it was, if disabled or without TNT. */
    public static EntityIC2Explosive prime(Level level, BlockPos pos, LivingEntity igniter, boolean chain) {
        // Returns null on the client, when the config disables nukes, or when no TileEntityNuke is
        // at pos.
        if (level.isClientSide || !NukeConfig.ENABLE_NUKE.get() || !(level.getBlockEntity(pos) instanceof TileEntityNuke nuke)) {
            return null;
        }
        float power = nuke.getNukeExplosivePower();
        // A negative power means nothing can be primed, and it returns before any state changes,
        // so the casing and its load stay.
        if (power < 0.0F) {
            return null;
        }
        // 300 / 4 = 75 gives 0..74, and adding 300 / 8 = 37 gives 37..111 ticks for a chain;
        // otherwise the fuse is 300.
        int fuse = chain ? level.random.nextInt(300 / 4) + 300 / 8 : 300;
        EntityIC2Explosive entity = new EntityIC2Explosive(level, pos, Ic2Blocks.NUKE.get().defaultBlockState(), fuse, power, 0.05F, igniter);
        // Power and range are read while the slots still hold the load; both slots are emptied
        // afterwards, before the casing is removed.
        entity.radiationRange = nuke.getRadiationRange();
        nuke.outsideSlot.clear();
        nuke.insideSlot.clear();
        level.removeBlock(pos, false);
        level.addFreshEntity(entity);
        return entity;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (level.hasNeighborSignal(pos)) {
            prime(level, pos, null, false);
        }
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        // When nothing was primed (client, disabled, no block entity or no usable load), the base
        // class's explosion handling runs instead.
        if (prime(level, pos, null, true) == null) {
            super.onBlockExploded(state, level, pos, explosion);
        }
    }
}
