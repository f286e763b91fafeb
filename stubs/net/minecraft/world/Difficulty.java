// Stand-in for net.minecraft.world.Difficulty (Minecraft 1.21.1).
package net.minecraft.world;

public enum Difficulty {
    /**
     * Only PEACEFUL exists here; the real enum also has EASY, NORMAL and HARD.
     */
    PEACEFUL;
}
