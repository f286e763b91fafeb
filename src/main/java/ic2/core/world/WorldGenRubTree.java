/*
 * Builds a rubber tree in place. It checks for dirt-tagged ground, counts up to eight free blocks
 * above, picks a trunk height, places logs with random wet holes, then adds a leaf crown around
 * the trunk top.
 */
package ic2.core.world;

import ic2.core.block.rubber.BlockRubWood;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class WorldGenRubTree {
    /** Highest trunk. */
    private static final int MAX_HEIGHT = 8;

    private WorldGenRubTree() {
    }

    /** Grows a rubber tree (trunk with some wet resin holes, leaf crown) on grass or dirt at pos; false when there is no room. */
    public static boolean grow(WorldGenLevel level, BlockPos pos, RandomSource random) {
        // BlockTags.DIRT covers grass blocks as well as plain dirt.
        if (!level.getBlockState(pos.below()).is(BlockTags.DIRT)) {
            return false;
        }
        int free = 0;
        // Counting starts at pos itself and stops at the first blocked position or at MAX_HEIGHT.
        while (free < MAX_HEIGHT && isFree(level, pos.above(free))) {
            free++;
        }
        if (free < 4) {
            return false;
        }
        // With 8 free blocks, nextInt(4) removes 0..3, giving a trunk of 5..8. With 4 free blocks,
        // nextInt(2) removes 0..1, giving 3..4.
        int height = free - random.nextInt(free / 2);
        for (int y = 0; y < height; y++) {
            BlockState log = Ic2Blocks.RUBBER_WOOD.get().defaultBlockState();
            // About one log in four gets a wet hole facing a random horizontal direction.
            if (random.nextInt(4) == 0) {
                log = log.setValue(BlockRubWood.HOLE, BlockRubWood.Hole.wet)
                    .setValue(BlockRubWood.FACING, Direction.from2DDataValue(random.nextInt(4)));
            }
            level.setBlock(pos.above(y), log, 3);
        }
        // The trunk fills y = 0..height-1. Leaves cover its top three levels plus one layer above
        // it.
        for (int y = height - 3; y <= height; y++) {
            // The lower two leaf layers have radius 2; layers height-1 and height have radius 1.
            int radius = y < height - 1 ? 2 : 1;
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos leaf = pos.offset(x, y, z);
                    // Horizontal Manhattan distance, plus 1 on the layer above the trunk. For
                    // example, x = 2, z = 1 gives 3. The trunk column is not air and is skipped,
                    // so the value never drops below 1.
                    int distance = Math.abs(x) + Math.abs(z) + Math.max(0, y - height + 1);
                    boolean corner = Math.abs(x) == radius && Math.abs(z) == radius;
                    // Only air is replaced. Corners get a 50% chance and are never placed on the
                    // top layer.
                    if (level.getBlockState(leaf).isAir() && (!corner || y < height && random.nextBoolean())) {
                        level.setBlock(leaf, Ic2Blocks.RUBBER_LEAVES.get().defaultBlockState()
                            .setValue(LeavesBlock.DISTANCE, Math.min(7, distance)), 3);
                    }
                }
            }
        }
        return true;
    }

    /** Room for the trunk: air, leaves or the sapling. */
    private static boolean isFree(WorldGenLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Counting leaves and the sapling as free lets a tree replace its own sapling and grow
        // through existing foliage.
        return state.isAir() || state.is(BlockTags.LEAVES) || state.is(Ic2Blocks.RUBBER_SAPLING.get());
    }
}
