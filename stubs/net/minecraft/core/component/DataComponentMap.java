// Stand-in for net.minecraft.core.component.DataComponentMap (Minecraft 1.21.1): components a block entity gives its dropped item.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Set;

public interface DataComponentMap {
    <T> T get(DataComponentType<? extends T> type);
    Set<DataComponentType<?>> keySet();

    static Builder builder() { return new Builder(); }

    final class Builder extends HashMap<DataComponentType<?>, Object> {
        public <T> Builder set(DataComponentType<T> type, T value) { put(type, value); return this; }

        @SuppressWarnings("unchecked")
        public DataComponentMap build() {
            // The built map reads through to this builder, so later set calls show up in it, while
            // Minecraft's build copies the entries.
            return new DataComponentMap() {
                public <T> T get(DataComponentType<? extends T> type) { return (T) Builder.this.get(type); }
                public Set<DataComponentType<?>> keySet() { return Builder.this.keySet(); }
            };
        }
    }
}
