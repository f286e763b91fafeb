// Stand-in for com.mojang.serialization.codecs.PrimitiveCodec (DataFixerUpper).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.function.BiFunction;

public interface PrimitiveCodec<A> extends Codec<A> {
    <T> DataResult<A> read(DynamicOps<T> ops, T input);
    <T> T write(DynamicOps<T> ops, A value);

    default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return read(ops, input).map(r -> Pair.of(r, ops.empty())); }
    /**
     * Prefix is ignored; the library merges the written value into it with mergeToPrimitive.
     */
    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return DataResult.success(write(ops, input)); }

    @SuppressWarnings("unchecked")
    static <A> PrimitiveCodec<A> of(BiFunction<DynamicOps<Object>, Object, DataResult<A>> read, BiFunction<DynamicOps<Object>, A, Object> write) {
        return new PrimitiveCodec<>() {
            public <T> DataResult<A> read(DynamicOps<T> ops, T input) { return read.apply((DynamicOps<Object>) ops, input); }
            public <T> T write(DynamicOps<T> ops, A value) { return (T) write.apply((DynamicOps<Object>) ops, value); }
        };
    }
}
