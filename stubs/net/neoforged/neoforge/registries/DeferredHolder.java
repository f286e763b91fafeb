// Stand-in for net.neoforged.neoforge.registries.DeferredHolder (NeoForge 21.1).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, java.util.function.Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) { return create(ResourceKey.create(registryKey, valueName)); }
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    @SuppressWarnings("unchecked")
    protected Registry<R> getRegistry() { return (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry()); }
    protected final void bind(boolean throwOnMissing) {
        if (holder != null) return;
        Registry<R> registry = getRegistry();
        if (registry != null) holder = registry.getHolder(key).orElse(null);
        // In this stub a missing registry ends here with a NullPointerException, whereas
        // NeoForge's bind throws IllegalStateException in that case; a registry without the key
        // leaves the holder null in both, and value() then throws NullPointerException.
        if (holder == null && throwOnMissing) throw new NullPointerException("Trying to access unbound value: " + key);
    }

    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }
    public R value() { bind(true); return holder.value(); }
    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    public boolean isBound() { bind(false); return holder != null && holder.isBound(); }
    public boolean is(ResourceKey<R> other) { return other == key; }
    public boolean is(TagKey<R> tag) { return isBound() && holder.is(tag); }
    @Override public boolean equals(Object o) { return this == o || o instanceof Holder<?> h && h.unwrapKey().map(k -> k == key).orElse(false); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
