/*
 * Sapling that grows into a rubber tree through WorldGenRubTree.grow. There are two ways to
 * trigger it: random ticks, or bone meal. The codec rebuilds the block from its properties.
 */
package ic2.core.block.rubber;

import com.mojang.serialization.MapCodec;

import ic2.core.world.WorldGenRubTree;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRubSapling extends BushBlock implements BonemealableBlock {
    public BlockRubSapling(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BushBlock> codec() {
        return simpleCodec(BlockRubSapling::new);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // nextInt(7) returns 0 to 6, so each random tick attempts growth with a 1 in 7 chance;
        // whether a tree actually fits is left to grow.
        if (random.nextInt(7) == 0) WorldGenRubTree.grow(level, pos, random);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Bone meal is always accepted, so it is used up even when the growth roll then fails.
        return true;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // nextFloat is in [0, 1), so each bone meal use triggers growth 45% of the time.
        return random.nextFloat() < 0.45F;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        WorldGenRubTree.grow(level, pos, random);
    }
}
