package ic2.core.world;

import static org.junit.jupiter.api.Assertions.assertFalse;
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
    void theIrrigationBlueprintGrowsASaplingIntoATreeWithResinHoles() {
        BlockPos pos = spot();
        level.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 3);
        level.setBlock(pos, Ic2Blocks.RUBBER_SAPLING.get().defaultBlockState(), 3);
        ItemTFBP irrigation = Ic2Items.TFBPS.get(ItemTFBP.Kind.IRRIGATION).get();
        assertTrue(irrigation.terraform(level, pos.getX(), pos.getZ(), pos.getY()));
        int logs = 0;
        int leaves = 0;
        for (int y = 0; y < 12; y++) {
            logs += level.getBlockState(pos.above(y)).is(Ic2Blocks.RUBBER_WOOD.get()) ? 1 : 0;
            leaves += level.getBlockState(pos.offset(1, y, 0)).is(Ic2Blocks.RUBBER_LEAVES.get()) ? 1 : 0;
        }
        assertTrue(logs >= 3 && logs <= 8 && leaves >= 2, logs + " logs, " + leaves + " leaves");
        int holes = wetHoles(pos);
        for (int i = 0; i < 20 && holes == 0; i++) {
            BlockPos next = spot();
            level.setBlock(next.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            WorldGenRubTree.grow(level, next, level.random);
            holes = wetHoles(next);
        }
        assertTrue(holes > 0);
    }

    private static int wetHoles(BlockPos pos) {
        int holes = 0;
        for (int y = 0; y < 8; y++) {
            var state = level.getBlockState(pos.above(y));
            holes += state.is(Ic2Blocks.RUBBER_WOOD.get()) && state.getValue(BlockRubWood.HOLE) == BlockRubWood.Hole.wet ? 1 : 0;
        }
        return holes;
    }

    @Test
    void aTreeNeedsDirtBelowAndRoomAbove() {
        BlockPos pos = spot();
        assertFalse(WorldGenRubTree.grow(level, pos, level.random), "on stone");
        level.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 3);
        level.setBlock(pos.above(3), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(WorldGenRubTree.grow(level, pos, level.random), "three free blocks");
        assertTrue(level.getBlockState(pos).isAir());
    }
}
