/*
 * Models a rubber-wood block whose state pairs a resin hole (none, wet or dry) with a horizontal
 * facing. A scheduled tick is the only thing here that changes that state: a dry hole keeps
 * rescheduling itself every 100 ticks until a 1-in-200 roll turns it wet. The flammability
 * overrides let the block burn like wood.
 */
package ic2.core.block.rubber;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BlockRubWood extends Block {
    public BlockRubWood(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(HOLE, Hole.none).setValue(FACING, Direction.NORTH));
    }

    /**
     * Serialized names are the constant names as written, so the state strings read hole=none,
     * hole=wet and hole=dry.
     */
    public enum Hole implements StringRepresentable {
        none, wet, dry;

        @Override
        public String getSerializedName() {
            return this.name();
        }
    }

    public static final EnumProperty<Hole> HOLE = EnumProperty.create("hole", Hole.class);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HOLE, FACING);
    }

    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Placement ignores the context, so every placed block starts with no hole and facing
        // north.
        return defaultBlockState();
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Wet and holeless blocks return without rescheduling, so the tick chain ends once the
        // hole is wet.
        if (state.getValue(HOLE) != Hole.dry) {
            return;
        }
        // A dry hole slowly refills with resin
        if (random.nextInt(200) == 0) {
            level.setBlock(pos, state.setValue(HOLE, Hole.wet), Block.UPDATE_ALL);
        } else {
            level.scheduleTick(pos, this, 100);
        }
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        // A flammability of 20 and a spread speed of 4 set how readily fire acts on this block.
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return 4;
    }
}
