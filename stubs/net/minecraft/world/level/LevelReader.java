// Stand-in for net.minecraft.world.level.LevelReader (Minecraft 1.21.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public interface LevelReader extends BlockAndTintGetter {
    boolean isClientSide();
    RegistryAccess registryAccess();
    Holder<Biome> getBiome(BlockPos pos);
    int getSkyDarken();

    default <T> HolderGetter<T> holderLookup(ResourceKey<? extends Registry<? extends T>> key) { return registryAccess().lookupOrThrow(key); }
    /**
     * Reports every chunk as loaded; Minecraft checks whether the chunk holding the position is
     * actually present.
     */
    default boolean hasChunkAt(BlockPos pos) { return true; }

    default int getMaxLocalRawBrightness(BlockPos pos) { return canSeeSky(pos) ? 15 - getSkyDarken() : 0; }
}
