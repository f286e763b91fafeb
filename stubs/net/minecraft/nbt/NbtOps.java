// Stand-in for net.minecraft.nbt.NbtOps (Minecraft 1.21.1).
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}
    public Tag empty() { return EndTag.INSTANCE; }
    /**
     * Picks the tag type from the boxed class, so an Integer gives an IntTag, whereas the game's
     * createNumeric always makes a DoubleTag.
     */
    public Tag createNumeric(Number n) {
        if (n instanceof Byte b) return ByteTag.valueOf(b);
        if (n instanceof Short s) return ShortTag.valueOf(s);
        if (n instanceof Integer i) return IntTag.valueOf(i);
        if (n instanceof Long l) return LongTag.valueOf(l);
        if (n instanceof Float f) return FloatTag.valueOf(f);
        double d = n.doubleValue();
        return d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE && !(n instanceof Double) ? IntTag.valueOf((int) d) : DoubleTag.valueOf(d);
    }
    public Tag createString(String s) { return StringTag.valueOf(s); }
    /**
     * Always builds a ListTag, whereas the game packs a list of only bytes, only ints or only
     * longs into the matching array tag.
     */
    public Tag createList(Stream<Tag> values) { ListTag l = new ListTag(); values.forEach(l::add); return l; }
    public Tag createMap(Map<Tag, Tag> map) { CompoundTag c = new CompoundTag(); map.forEach((k, v) -> c.put(k.getAsString(), v)); return c; }
    public DataResult<Number> getNumberValue(Tag t) { return t instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + t); }
    public DataResult<String> getStringValue(Tag t) { return t instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + t); }
    public DataResult<Stream<Tag>> getStream(Tag t) {
        if (t instanceof ListTag l) return DataResult.success(l.stream());
        if (t instanceof IntArrayTag a) return DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        // Byte arrays and long arrays are rejected here, while the game streams both.
        return DataResult.error(() -> "Not a list: " + t);
    }
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag t) {
        return t instanceof CompoundTag c ? DataResult.success(c.getAllKeys().stream().map(k -> Pair.of(createString(k), c.get(k)))) : DataResult.error(() -> "Not a map: " + t);
    }
    public DataResult<Tag> get(Tag t, String key) {
        return t instanceof CompoundTag c && c.contains(key) ? DataResult.success(c.get(key)) : DataResult.error(() -> "No key " + key + " in " + t);
    }
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> out, Tag input) { return out.empty() instanceof Tag ? (U) input.copy() : DynamicOps.super.convertTo(out, input); }
    @Override public String toString() { return "NBT"; }
}
