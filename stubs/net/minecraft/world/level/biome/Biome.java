// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.21.1).
package net.minecraft.world.level.biome;

public final class Biome {
    public Biome(float temperature, float downfall) {}
}
