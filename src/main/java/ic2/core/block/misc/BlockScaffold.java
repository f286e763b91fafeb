package ic2.core.block.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Wooden or iron scaffold; STRENGTH comes from its support, full on the ground, one less per horizontal step. */
public class BlockScaffold extends Block {
    public static final IntegerProperty STRENGTH = IntegerProperty.create("strength", 0, 12);
    public final boolean iron;

    public BlockScaffold(Properties properties, boolean iron) {
        super(properties);
        this.iron = iron;
    }

    /** Strength on solid ground (plain; higher values are braced). */
    public int fullStrength() { return iron ? 5 : 2; }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(STRENGTH); }

    /** The strength a scaffold of this kind would have at pos, -1 when unsupported. */
    public int getStrengthFrom(Level level, BlockPos pos) {
        throw new UnsupportedOperationException("TODO");
    }

    /** Scheduled on neighbour changes: recomputes the strength; breaks and drops when unsupported. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        throw new UnsupportedOperationException("TODO");
    }
}
