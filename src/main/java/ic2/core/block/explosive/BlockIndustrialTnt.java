/*
 * A TNT-like block that turns into an EntityIC2Explosive showing this block, either when powered
 * by redstone or when caught in another explosion.
 */
package ic2.core.block.explosive;

import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** TNT-like block that primes an EntityIC2Explosive. */
public class BlockIndustrialTnt extends Block {
    public BlockIndustrialTnt(Block.Properties properties) {
        super(properties);
    }

    /** Primes a charge at pos (fuse 60, or 7..21 when set off by another blast); the block itself is left to the caller. */
    public static EntityIC2Explosive spawn(Level level, BlockPos pos, LivingEntity igniter, boolean chain) {
        if (level.isClientSide) {
            return null;
        }
        // For a chain, nextInt(15) gives 0..14 and adding 7 gives 7..21 ticks, so charges set off
        // together stagger their blasts.
        int fuse = chain ? level.random.nextInt(60 / 4) + 60 / 8 : 60;
        // Power 5.5 and drop rate 0.9 are stored on the entity and handed to its ExplosionIC2.
        EntityIC2Explosive entity = new EntityIC2Explosive(level, pos, Ic2Blocks.INDUSTRIAL_TNT.get().defaultBlockState(), fuse, 5.5F, 0.9F, igniter);
        level.addFreshEntity(entity);
        return entity;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (level.hasNeighborSignal(pos)) {
            // On the client spawn returns null without spawning, but the block is still removed.
            spawn(level, pos, null, false);
            level.removeBlock(pos, false);
        }
    }

    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        // Removes the block before priming; here the caller of spawn is responsible for that, as
        // its doc says.
        level.removeBlock(pos, false);
        spawn(level, pos, null, true);
    }
}
