// Stand-in for net.minecraft.client.color.item.ItemColors (Minecraft 1.21.1).
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<Item, ItemColor> colors = new HashMap<>();

    /**
     * Stores colors but, unlike the real class, offers no lookup.
     */
    public void register(ItemColor color, ItemLike... items) { for (ItemLike i : items) colors.put(i.asItem(), color); }
}
