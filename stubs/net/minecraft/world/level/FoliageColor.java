// Stand-in for net.minecraft.world.level.FoliageColor (Minecraft 1.21.1).
package net.minecraft.world.level;

public class FoliageColor {
    public static int getBirchColor() { return 0x80A755; }
}
