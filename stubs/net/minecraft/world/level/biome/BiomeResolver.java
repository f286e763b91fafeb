// Stand-in for net.minecraft.world.level.biome.BiomeResolver (Minecraft 1.21.1).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public interface BiomeResolver {
    Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);
}
