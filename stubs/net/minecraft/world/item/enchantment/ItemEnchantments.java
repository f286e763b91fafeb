// Stand-in for net.minecraft.world.item.enchantment.ItemEnchantments (Minecraft 1.21.1).
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.Holder;

public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    final Map<Holder<Enchantment>, Integer> enchantments;

    ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) { this.enchantments = enchantments; }

    /**
     * Entries are matched by the identity of the holder's value here, while the real class keys
     * levels by the holder itself, so two holders wrapping the same enchantment count as one.
     */
    static int level(Map<Holder<Enchantment>, Integer> map, Holder<Enchantment> e) {
        for (Map.Entry<Holder<Enchantment>, Integer> en : map.entrySet()) if (en.getKey().value() == e.value()) return en.getValue();
        return 0;
    }

    public int getLevel(Holder<Enchantment> enchantment) { return level(enchantments, enchantment); }
    public boolean isEmpty() { return enchantments.isEmpty(); }
    @Override public boolean equals(Object o) { return o == this || o instanceof ItemEnchantments e && enchantments.equals(e.enchantments); }
    @Override public int hashCode() { return enchantments.hashCode(); }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

        public Mutable(ItemEnchantments from) { enchantments.putAll(from.enchantments); }

        public void set(Holder<Enchantment> enchantment, int level) {
            enchantments.keySet().removeIf(h -> h.value() == enchantment.value());
            if (level > 0) enchantments.put(enchantment, Math.min(level, 255));
        }
        public void upgrade(Holder<Enchantment> enchantment, int level) { if (level > getLevel(enchantment)) set(enchantment, level); }
        public int getLevel(Holder<Enchantment> enchantment) { return level(enchantments, enchantment); }
        public ItemEnchantments toImmutable() { return enchantments.isEmpty() ? EMPTY : new ItemEnchantments(new LinkedHashMap<>(enchantments)); }
    }
}
