// Stand-in for net.minecraft.core.DefaultedMappedRegistry (Minecraft 1.21.1).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) { super(key); this.defaultKey = ResourceLocation.parse(defaultKey); }
    private T fallback() { return super.get(defaultKey); }
    public T get(ResourceLocation id) { T v = super.get(id); return v == null ? fallback() : v; }
    public T byId(int id) { T v = super.byId(id); return v == null ? fallback() : v; }
    public ResourceLocation getKey(T value) { ResourceLocation k = super.getKey(value); return k == null ? defaultKey : k; }
    public int getId(T value) { int id = super.getId(value); return id == -1 && fallback() != null ? super.getId(fallback()) : id; }
}
