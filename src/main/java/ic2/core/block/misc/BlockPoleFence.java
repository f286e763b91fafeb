package ic2.core.block.misc;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Iron fence pole; a magnetizer charges MAGNET for climbing in metal armour. */
public class BlockPoleFence extends FenceBlock {
    public static final IntegerProperty MAGNET = IntegerProperty.create("magnet", 0, 15);

    public BlockPoleFence(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(MAGNET, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(MAGNET);
    }
}
