// Stand-in for net.minecraft.util.Mth (Minecraft 1.21.1).
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin; Minecraft's Mth.sin reads an approximate lookup table.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static long lfloor(double v) { return (long) Math.floor(v); }
    public static double frac(double v) { return v - lfloor(v); }
}
