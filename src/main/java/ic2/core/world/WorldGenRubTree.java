package ic2.core.world;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public final class WorldGenRubTree {
    private WorldGenRubTree() {}

    /** Grows a rubber tree (trunk with some wet resin holes, leaf crown) on grass or dirt at pos; false when there is no room. */
    public static boolean grow(WorldGenLevel level, BlockPos pos, RandomSource random) {
        throw new UnsupportedOperationException("TODO");
    }
}
