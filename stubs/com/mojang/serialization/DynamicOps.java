// Stand-in for com.mojang.serialization.DynamicOps (DataFixerUpper).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n);
    T createString(String s);
    T createList(Stream<T> values);
    T createMap(Map<T, T> map);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default T createInt(int v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createDouble(double v) { return createNumeric(v); }
    default T emptyMap() { return createMap(Map.of()); }
    default DataResult<T> get(T input, String key) {
        return getMapValues(input).flatMap(s -> s.filter(p -> getStringValue(p.getFirst()).result().filter(key::equals).isPresent()).findFirst()
            .map(p -> DataResult.success(p.getSecond())).orElseGet(() -> DataResult.error(() -> "No key " + key + " in " + input)));
    }
    default DataResult<T> mergeToMap(T map, T key, T value) {
        if (map == null || map.equals(empty())) { Map<T, T> m = new LinkedHashMap<>(); m.put(key, value); return DataResult.success(createMap(m)); }
        return getMapValues(map).map(s -> {
            Map<T, T> m = new LinkedHashMap<>();
            s.forEach(p -> m.put(p.getFirst(), p.getSecond()));
            m.put(key, value);
            return createMap(m);
        });
    }
    /**
     * The library leaves convertTo to each ops type. This default tries map, then list, then
     * string, then number, and throws IllegalStateException for anything else.
     */
    default <U> U convertTo(DynamicOps<U> out, T input) {
        if (input == null || input.equals(empty())) return out.empty();
        DataResult<Stream<Pair<T, T>>> map = getMapValues(input);
        if (map.isSuccess()) {
            Map<U, U> m = new LinkedHashMap<>();
            map.getOrThrow().forEach(p -> m.put(convertTo(out, p.getFirst()), convertTo(out, p.getSecond())));
            return out.createMap(m);
        }
        DataResult<Stream<T>> list = getStream(input);
        if (list.isSuccess()) {
            List<U> l = list.getOrThrow().map(e -> convertTo(out, e)).collect(Collectors.toList());
            return out.createList(l.stream());
        }
        DataResult<String> s = getStringValue(input);
        if (s.isSuccess()) return out.createString(s.getOrThrow());
        return out.createNumeric(getNumberValue(input).getOrThrow());
    }
}
