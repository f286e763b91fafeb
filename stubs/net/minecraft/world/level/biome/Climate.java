// Stand-in for net.minecraft.world.level.biome.Climate (Minecraft 1.21.1).
package net.minecraft.world.level.biome;

public class Climate {
    public static final class Sampler {
    }
}
