/*
 * A placed dynamite stick that stands on a block or clings to a wall. It survives only while the
 * block behind it offers a sturdy face, and it turns into a lit EntityDynamite when its support
 * goes or it receives a redstone signal.
 */
package ic2.core.block.explosive;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A placed dynamite stick; FACING points away from its support (UP = standing). */
public class BlockDynamite extends Block {
    /**
     * The predicate leaves out DOWN, so a stick is never placed hanging from a ceiling.
     */
    public static final DirectionProperty FACING = DirectionProperty.create("facing", d -> d != Direction.DOWN);

    public BlockDynamite(Block.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.UP));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Boxes are in sixteenths of a block. Wall sticks span y 3..13 against the edge their
        // support lies on; NORTH uses z 10..16 because its support is to the south. UP, the
        // default, is a 4 by 10 by 4 post on the floor.
        return switch (state.getValue(FACING)) {
            case NORTH -> box(6, 3, 10, 10, 13, 16);
            case SOUTH -> box(6, 3, 0, 10, 13, 6);
            case WEST -> box(10, 3, 6, 16, 13, 10);
            case EAST -> box(0, 3, 6, 6, 13, 10);
            default -> box(6, 0, 6, 10, 10, 10);
        };
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        // The support is the neighbour behind the stick, and its face toward the stick must be
        // sturdy.
        BlockPos support = pos.relative(facing.getOpposite());
        return level.getBlockState(support).isFaceSturdy(level, support, facing);
    }

    /** Takes the stick out of the world as a lit EntityDynamite with the given fuse. */
    public static void ignite(Level level, BlockPos pos, LivingEntity igniter, int fuse) {
        // The block is removed before the entity appears at the block centre. The entity is
        // created non-sticky and the igniter becomes its owner, which is null when called from
        // neighborChanged.
        level.removeBlock(pos, false);
        EntityDynamite dynamite = new EntityDynamite(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, false);
        dynamite.fuse = fuse;
        dynamite.setOwner(igniter);
        level.addFreshEntity(dynamite);
    }

    /** Losing its support lights the stick with a short fuse, a redstone signal with the full one. */
    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // The support check comes first, so a stick that is both unsupported and powered gets the
        // 5-tick fuse. A non-sticky entity loses one fuse point per tick.
        if (!state.canSurvive(level, pos)) {
            ignite(level, pos, null, 5);
        } else if (level.hasNeighborSignal(pos)) {
            ignite(level, pos, null, 40);
        }
    }
}
