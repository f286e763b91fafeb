// Stand-in for net.neoforged.neoforge.capabilities.ItemCapability (NeoForge 21.1).
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
    final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new HashMap<>();

    /**
     * The name and classes are dropped, unlike NeoForge's ItemCapability, which returns them from
     * name(), typeClass() and contextClass().
     */
    private ItemCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {}

    public static <T, C> ItemCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) { return new ItemCapability<>(name, typeClass, contextClass); }
    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) { return create(name, typeClass, Void.class); }

    public void register(ICapabilityProvider<ItemStack, C, T> provider, Item item) { providers.computeIfAbsent(item, k -> new ArrayList<>()).add(provider); }

    public T getCapability(ItemStack stack, C context) {
        if (stack.isEmpty()) return null;
        for (ICapabilityProvider<ItemStack, C, T> p : providers.getOrDefault(stack.getItem(), List.of())) {
            T t = p.getCapability(stack, context);
            if (t != null) return t;
        }
        return null;
    }
}
