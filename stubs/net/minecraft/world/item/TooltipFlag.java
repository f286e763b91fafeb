// Stand-in for net.minecraft.world.item.TooltipFlag (Minecraft 1.21.1): whether tooltips are advanced.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false, ADVANCED = () -> true;

    boolean isAdvanced();
}
