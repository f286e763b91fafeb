/*
 * Defines a block whose outline depends on a flag fixed at construction: a full cube when the flag
 * is set, otherwise a thin vertical column.
 */
package ic2.core.block.machine.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockMiningPipe extends Block {
    /**
     * Column 4 pixels square, centred in the block (x and z from 6 to 10 of 16), spanning the full
     * height.
     */
    private static final VoxelShape SHAFT = box(6, 0, 6, 10, 16, 10); private final boolean tip;
    public BlockMiningPipe(BlockBehaviour.Properties properties, boolean tip) { super(properties); this.tip = tip; }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return tip ? Shapes.block() : SHAFT; }
}
