// Stand-in for net.minecraft.world.level.LevelAccessor (Minecraft 1.21.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);
    boolean removeBlock(BlockPos pos, boolean isMoving);
    boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft);
    boolean addFreshEntity(Entity entity);
    void scheduleTick(BlockPos pos, Block block, int delay);
    RandomSource getRandom();
    MinecraftServer getServer();
    long getGameTime();
    long getDayTime();

    default boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    default void neighborShapeChanged(Direction direction, BlockState neighborState, BlockPos pos, BlockPos neighborPos, int flags, int recursionLeft) {
        BlockState old = getBlockState(pos);
        // This passes recursionLeft through unchanged, whereas the real method hands the shape
        // update one less.
        Block.updateOrDestroy(old, old.updateShape(direction, neighborState, this, pos, neighborPos), this, pos, flags, recursionLeft);
    }
}
