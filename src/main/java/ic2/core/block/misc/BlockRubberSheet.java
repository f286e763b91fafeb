/*
 * Solid floor sheet one pixel high, with no placement rule of its own.
 */
package ic2.core.block.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockRubberSheet extends Block {
    /**
     * The same 1/16-tall box serves as outline and collision, so entities stand on it.
     */
    private static final VoxelShape SHAPE = box(0, 0, 0, 16, 1, 16);

    public BlockRubberSheet(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
