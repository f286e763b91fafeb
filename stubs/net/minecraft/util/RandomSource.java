// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.21.1).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Simple(new Random()); }
    static RandomSource create(long seed) { return new Simple(new Random(seed)); }

    int nextInt(int bound);
    boolean nextBoolean();
    float nextFloat();
    double nextGaussian();

    record Simple(Random random) implements RandomSource {
        public int nextInt(int bound) { return random.nextInt(bound); }
        public boolean nextBoolean() { return random.nextBoolean(); }
        public float nextFloat() { return random.nextFloat(); }
        public double nextGaussian() { return random.nextGaussian(); }
    }
}
