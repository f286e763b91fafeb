// Stand-in for net.minecraft.util.FastColor (Minecraft 1.21.1): packed ARGB/ABGR colour helpers.
package net.minecraft.util;

public class FastColor {
    public static class ARGB32 {
        public static int alpha(int c) { return c >>> 24; }
        public static int red(int c) { return c >> 16 & 255; }
        public static int green(int c) { return c >> 8 & 255; }
        public static int blue(int c) { return c & 255; }
        public static int color(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
        public static int opaque(int c) { return c | 0xFF000000; }
    }

    public static class ABGR32 {
        public static int fromArgb32(int c) { return c & 0xFF00FF00 | (c & 0xFF0000) >> 16 | (c & 255) << 16; }
    }
}
