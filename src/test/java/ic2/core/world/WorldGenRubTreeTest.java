/*
 * Checks that the irrigation blueprint grows a rubber sapling into a tree with wood and leaves,
 * and that at least one of up to ten such trees has a wet resin hole.
 */
package ic2.core.world;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.rubber.BlockRubWood;
import ic2.core.item.tfbp.ItemTFBP;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class WorldGenRubTreeTest extends ModTest {
    @Test
    void theIrrigationBlueprintGrowsSaplingsIntoTreesWithResinHoles() {
        int wet = 0;
        // Each tree gets a new spot, and the loop stops at the first tree with a wet hole, so a
        // single tree without one does not fail the test by itself.
        for (int tree = 0; tree < 10 && wet == 0; tree++) {
            BlockPos pos = spot();
            level.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 3);
            level.setBlock(pos, Ic2Blocks.RUBBER_SAPLING.get().defaultBlockState(), 3);
            // terraform takes x, then z, then y.
            assertTrue(Ic2Items.TFBPS.get(ItemTFBP.Kind.IRRIGATION).get().terraform(level, pos.getX(), pos.getZ(), pos.getY()));
            assertTrue(level.getBlockState(pos.above(2)).is(Ic2Blocks.RUBBER_WOOD.get()));
            int leaves = 0;
            // Ten blocks up the trunk are searched for wet holes, and the column one block east is
            // searched for leaves, of which at least three are required.
            for (int y = 0; y < 10; y++) {
                var log = level.getBlockState(pos.above(y));
                wet += log.is(Ic2Blocks.RUBBER_WOOD.get()) && log.getValue(BlockRubWood.HOLE) == BlockRubWood.Hole.wet ? 1 : 0;
                leaves += level.getBlockState(pos.offset(1, y, 0)).is(Ic2Blocks.RUBBER_LEAVES.get()) ? 1 : 0;
            }
            assertTrue(leaves >= 3);
        }
        assertTrue(wet > 0);
    }
}
