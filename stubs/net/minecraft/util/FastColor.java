// Stand-in for net.minecraft.util.FastColor (Minecraft 1.21.1).
package net.minecraft.util;

public class FastColor {
    public static class ABGR32 {
        public static int fromArgb32(int c) { return c & 0xFF00FF00 | (c & 0xFF0000) >> 16 | (c & 255) << 16; }
    }
}
