// Stand-in for net.neoforged.neoforge.registries.DeferredHolder (NeoForge 21.1): a Holder resolved lazily from its registry by key; get() throws until registered.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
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
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceLocation registryName, ResourceLocation valueName) { return create(ResourceKey.<R>createRegistryKey(registryName), valueName); }
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    @SuppressWarnings("unchecked")
    protected Registry<R> getRegistry() { return (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry()); }
    protected final void bind(boolean throwOnMissing) {
        if (holder != null) return;
        Registry<R> registry = getRegistry();
        if (registry != null) holder = registry.getHolder(key).orElse(null);
        if (holder == null && throwOnMissing) throw new NullPointerException("Trying to access unbound value: " + key);
    }

    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }
    public R value() { bind(true); return holder.value(); }
    public Optional<T> asOptional() { return isBound() ? Optional.of(get()) : Optional.empty(); }
    public Holder<R> getDelegate() { bind(true); return holder; }
    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    public boolean isBound() { bind(false); return holder != null && holder.isBound(); }
    public boolean is(ResourceLocation id) { return id.equals(key.location()); }
    public boolean is(ResourceKey<R> other) { return other == key; }
    public boolean is(Predicate<ResourceKey<R>> p) { return p.test(key); }
    public boolean is(TagKey<R> tag) { return isBound() && holder.is(tag); }
    public Stream<TagKey<R>> tags() { return isBound() ? holder.tags() : Stream.empty(); }
    @Override public boolean equals(Object o) { return this == o || o instanceof Holder<?> h && h.unwrapKey().map(k -> k == key).orElse(false); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
