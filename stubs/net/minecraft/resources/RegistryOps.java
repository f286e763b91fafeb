// Stand-in for net.minecraft.resources.RegistryOps (Minecraft 1.21.1).
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.HolderLookup;

public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    /**
     * The provider is dropped in this stub. Minecraft's RegistryOps keeps it so that
     * registry-aware codecs can look up holders and tags, which codecs parsed through this stub
     * cannot do.
     */
    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider provider) { this.delegate = delegate instanceof RegistryOps<T> r ? r.delegate : delegate; }
    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider provider) { return new RegistryOps<>(delegate, provider); }

    public T empty() { return delegate.empty(); }
    public T createNumeric(Number n) { return delegate.createNumeric(n); }
    public T createString(String s) { return delegate.createString(s); }
    public T createList(Stream<T> values) { return delegate.createList(values); }
    public T createMap(Map<T, T> map) { return delegate.createMap(map); }
    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }
    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }
    public DataResult<Stream<T>> getStream(T input) { return delegate.getStream(input); }
    public DataResult<Stream<Pair<T, T>>> getMapValues(T input) { return delegate.getMapValues(input); }
    public DataResult<T> get(T input, String key) { return delegate.get(input, key); }
    public <U> U convertTo(DynamicOps<U> out, T input) { return delegate.convertTo(out instanceof RegistryOps<U> r ? r.delegate : out, input); }
}
