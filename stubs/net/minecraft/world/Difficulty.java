// Stand-in for net.minecraft.world.Difficulty (Minecraft 1.21.1): game difficulty.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() { return ordinal(); }
    public static Difficulty byId(int id) { return values()[Math.floorMod(id, 4)]; }
}
