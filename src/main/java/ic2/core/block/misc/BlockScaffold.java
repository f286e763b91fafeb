/*
 * Derives each scaffold's STRENGTH from its support and keeps it current as the structure changes.
 * getStrengthFrom holds the single rule. Placement uses it and refuses the block on a negative
 * result. tick uses it to rewrite the stored value or destroy the block. A neighbour change only
 * schedules a tick, and the tick's own block update notifies the neighbours again, so a change or
 * collapse travels through connected scaffolds one block per game tick.
 */
package ic2.core.block.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Wooden or iron scaffold; STRENGTH comes from its support, full on the ground, one less per horizontal step. */
public class BlockScaffold extends Block {
    /**
     * Range 0 to 12; a horizontal neighbour at 0 yields -1, which the rest of the class treats as
     * unsupported.
     */
    public static final IntegerProperty STRENGTH = IntegerProperty.create("strength", 0, 12);
    /**
     * Chooses fullStrength: 5 for iron, 2 otherwise.
     */
    public final boolean iron;

    public BlockScaffold(Properties properties, boolean iron) {
        super(properties);
        this.iron = iron;
    }

    /** Strength on solid ground (plain; higher values are braced). */
    public int fullStrength() {
        return iron ? 5 : 2;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STRENGTH);
    }

    /** The strength a scaffold of this kind would have at pos, -1 when unsupported. */
    public int getStrengthFrom(Level level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // is(this) matches only this exact block, so a scaffold of the other kind underneath is
        // judged by the solid-face test instead. Stacking copies the value unchanged, so a column
        // keeps its base's strength.
        if (below.is(this)) {
            return below.getValue(STRENGTH);
        }
        if (below.isFaceSturdy(level, pos.below(), Direction.UP)) {
            return fullStrength();
        }
        // Only horizontal neighbours of this same block count, each one step weaker; neighbours at
        // 2 and 1 give max(1, 0) = 1, and no such neighbours leave -1.
        int strength = -1;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockState side = level.getBlockState(pos.relative(dir));
            if (side.is(this)) {
                strength = Math.max(strength, side.getValue(STRENGTH) - 1);
            }
        }
        return strength;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        int strength = getStrengthFrom(context.getLevel(), context.getClickedPos());
        // A null placement state makes the game refuse the placement, so an unsupported scaffold
        // cannot be put down.
        return strength < 0 ? null : defaultBlockState().setValue(STRENGTH, strength);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // The recomputation is deferred by one tick to tick, whose block update then reaches the
        // next neighbours in turn.
        level.scheduleTick(pos, this, 1);
    }

    /** Scheduled on neighbour changes: recomputes the strength; breaks and drops when unsupported. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int strength = getStrengthFrom(level, pos);
        if (strength < 0) {
            // Drops the item; 512 is the update recursion limit passed to destroyBlock.
            level.destroyBlock(pos, true, null, 512);
        } else if (strength != state.getValue(STRENGTH)) {
            // Flag 3 notifies neighbours and syncs clients, which carries the new value on to
            // adjacent scaffolds through neighborChanged.
            level.setBlock(pos, state.setValue(STRENGTH, strength), 3);
        }
    }
}
