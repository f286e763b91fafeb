// Stand-in for net.minecraft.world.item.BucketItem (Minecraft 1.21.1).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Using it neither fills nor empties, unlike Minecraft.
 */
public class BucketItem extends Item {
    public static final Map<Fluid, BucketItem> BY_FLUID = new HashMap<>();
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) { super(properties); this.content = content; if (content != Fluids.EMPTY) BY_FLUID.putIfAbsent(content, this); }
}
