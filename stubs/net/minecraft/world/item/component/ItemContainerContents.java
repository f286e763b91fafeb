// Stand-in for net.minecraft.world.item.component.ItemContainerContents (Minecraft 1.21.1).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    /**
     * Encodes a plain list of stacks, while vanilla writes slot-indexed entries capped at 256.
     */
    public static final Codec<ItemContainerContents> CODEC = ItemStack.CODEC.listOf().xmap(ItemContainerContents::new, c -> c.items);
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) { this.items = items; }

    public static ItemContainerContents fromItems(List<ItemStack> list) {
        int last = list.size() - 1;
        while (last >= 0 && list.get(last).isEmpty()) last--;
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i <= last; i++) items.add(list.get(i).copy());
        return items.isEmpty() ? EMPTY : new ItemContainerContents(items);
    }

    public void copyInto(List<ItemStack> target) { for (int i = 0; i < target.size(); i++) target.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY); }
    public ItemStack copyOne() { return items.isEmpty() ? ItemStack.EMPTY : items.get(0).copy(); }
    @Override public boolean equals(Object o) { return o == this || o instanceof ItemContainerContents c && ItemStack.listMatches(items, c.items); }
    /**
     * Hashes only the list size, while vanilla hashes the stacks themselves.
     */
    @Override public int hashCode() { return items.size(); }
}
