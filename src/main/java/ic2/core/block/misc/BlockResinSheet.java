/*
 * Thin floor sheet, one pixel high, that stays only on a block whose top face is sturdy and turns
 * into air once that support is gone.
 */
package ic2.core.block.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockResinSheet extends Block {
    /**
     * Full width and 1/16 of a block tall, used for both outline and collision.
     */
    private static final VoxelShape SHAPE = box(0, 0, 0, 16, 1, 16);

    public BlockResinSheet(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Runs on every neighbour update, from any direction, and rechecks the support below each
        // time.
        return canSurvive(state, level, pos) ? state : Blocks.AIR.defaultBlockState();
    }
}
