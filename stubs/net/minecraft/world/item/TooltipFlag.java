// Stand-in for net.minecraft.world.item.TooltipFlag (Minecraft 1.21.1).
package net.minecraft.world.item;

public interface TooltipFlag {
    /**
     * The real Default also records a creative flag.
     */
    record Default(boolean advanced) implements TooltipFlag {
        public static final Default NORMAL = new Default(false);
    }
}
