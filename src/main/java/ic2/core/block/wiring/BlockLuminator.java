/*
 * Defines a thin light panel that attaches to the face of the block it is placed against and
 * breaks when that support goes away. Placement records FACING as the clicked face and FULL_COVER
 * from the support block. canSurvive re-checks the support on every neighbor change. getShape
 * picks either a full-face panel or a small fixture from those two properties.
 */
package ic2.core.block.wiring;

import ic2.core.block.BlockTileEntity;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockLuminator extends BlockTileEntity {
    /**
     * This flag is set only at placement; later neighbor changes test survival but never recompute
     * it.
     */
    public static final BooleanProperty FULL_COVER = BooleanProperty.create("full_cover");

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(FULL_COVER);
    }

    /**
     * Cables, fences and TransparentBlock blocks switch the luminator to its full-cover shape.
     */
    public static boolean special(BlockState state) {
        return state.getBlock() instanceof BlockCable || state.getBlock() instanceof FenceBlock || state.getBlock() instanceof TransparentBlock;
    }

    public BlockLuminator(Properties properties) {
        super(properties, () -> Ic2BlockEntities.LUMINATOR.get());
    }

    public static boolean supports(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        // Besides a sturdy face, the same special blocks count as support, so a luminator can hang
        // on a cable or fence that has no sturdy face.
        return state.isFaceSturdy(level, pos, face) || state.getBlock() instanceof BlockCable || state.getBlock() instanceof FenceBlock || state.getBlock() instanceof TransparentBlock;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        var clickedFace = ctx.getClickedFace();
        BlockState state = defaultBlockState().setValue(FACING, clickedFace)
                .setValue(FULL_COVER, special(ctx.getLevel().getBlockState(ctx.getClickedPos().relative(clickedFace.getOpposite()))));
        // Returning null cancels the placement when the support cannot hold the luminator.
        return state.canSurvive(ctx.getLevel(), ctx.getClickedPos()) ? state : null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        var facing = state.getValue(FACING);
        var support = pos.relative(facing.getOpposite());
        // This tests the support's face that points back toward the luminator; for example, facing
        // EAST tests the east face of the block to the west.
        return supports(
                level.getBlockState(support),
                level, support, facing
        );
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
        super.neighborChanged(state, level, pos, block, from, moving);
        if (!state.canSurvive(level, pos)) {
            // The block is destroyed with drops, and 512 is the recursion budget passed to
            // destroyBlock.
            level.destroyBlock(pos, true, null, 512);
        }
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // An UP-facing luminator always uses the full one-pixel floor panel, even without full
        // cover.
        return state.getValue(FULL_COVER) || state.getValue(FACING) == Direction.UP
                ? switch (state.getValue(FACING)) {
            case DOWN -> box(0, 15, 0, 16, 16, 16);
            case UP -> box(0, 0, 0, 16, 1, 16);
            case NORTH -> box(0, 0, 15, 16, 16, 16);
            case SOUTH -> box(0, 0, 0, 16, 16, 1);
            case WEST -> box(15, 0, 0, 16, 16, 16);
            case EAST -> box(0, 0, 0, 1, 16, 16);
        }
                : switch (state.getValue(FACING)) {
            // Without full cover the luminator is a small fixture: an 8x8 plate 3 pixels deep on a
            // ceiling, or a strip 4 wide, 10 tall and 2 deep on a wall.
            case DOWN -> box(4, 13, 4, 12, 16, 12);
            case UP -> box(0, 0, 0, 16, 1, 16);
            case NORTH -> box(6, 3, 14, 10, 13, 16);
            case SOUTH -> box(6, 3, 0, 10, 13, 2);
            case WEST -> box(14, 3, 6, 16, 13, 10);
            case EAST -> box(0, 3, 6, 2, 13, 10);
        };
    }
}
