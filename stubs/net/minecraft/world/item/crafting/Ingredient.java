// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft 1.21.1 + NeoForge).
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements java.util.function.Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    public static final Codec<Ingredient> CODEC_NONEMPTY = codec(false);
    private final List<Value> values;

    private Ingredient(List<Value> values) { this.values = values; }

    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).filter(i -> i != Items.AIR).map(i -> new Value(i, null, Map.of())).toList()); }

    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (values.isEmpty()) return stack.isEmpty();
        return values.stream().anyMatch(v -> (v.item != null ? stack.is(v.item) : stack.is(v.tag))
                && v.components.entrySet().stream().allMatch(e -> Objects.equals(stack.get(e.getKey()), e.getValue())));
    }

    @SuppressWarnings("unchecked")
    public ItemStack[] getItems() {
        List<ItemStack> out = new ArrayList<>();
        for (Value v : values)
            for (Item i : v.item != null ? List.of(v.item) : BuiltInRegistries.ITEM.getTagValues(v.tag)) {
                ItemStack s = new ItemStack(i);
                v.components.forEach((t, c) -> s.set((DataComponentType<Object>) t, c));
                out.add(s);
            }
        return out.toArray(ItemStack[]::new);
    }
    public boolean isEmpty() { return values.isEmpty(); }

    private record Value(Item item, TagKey<Item> tag, Map<DataComponentType<?>, Object> components) {}

    private static Codec<Ingredient> codec(boolean allowEmpty) {
        return new Codec<>() {
            // Encoding always fails in this stub, while vanilla's ingredient codecs encode back to
            // JSON.
            public <T> DataResult<T> encode(Ingredient in, DynamicOps<T> ops, T prefix) { return DataResult.error(() -> "Ingredients are not encoded"); }
            public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
                List<Value> values = new ArrayList<>();
                try {
                    for (T e : ops.getStream(input).result().map(Stream::toList).orElse(List.of(input))) values.addAll(decodeValue(ops, e));
                } catch (RuntimeException ex) {
                    return DataResult.error(ex::getMessage);
                }
                if (!allowEmpty && values.isEmpty()) return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                return DataResult.success(Pair.of(values.isEmpty() ? EMPTY : new Ingredient(values), input));
            }
        };
    }

    private static <T> List<Value> decodeValue(DynamicOps<T> ops, T e) {
        if (ops.get(e, "tag").isSuccess()) return List.of(new Value(null, TagKey.create(Registries.ITEM, id(ops, ops.get(e, "tag").getOrThrow())), Map.of()));
        // Only the neoforge:components type is recognised, so other NeoForge ingredient types such
        // as compound or difference fall through to the plain item path and fail to decode.
        boolean components = ops.get(e, "type").flatMap(ops::getStringValue).result().filter("neoforge:components"::equals).isPresent();
        Map<DataComponentType<?>, Object> required = new IdentityHashMap<>();
        // The strict flag is not read, so each listed component must equal the stack's value and
        // any other components on the stack are ignored.
        if (components) ops.get(e, "components").flatMap(ops::getMapValues).getOrThrow().forEach(p -> {
            DataComponentType<?> t = BuiltInRegistries.DATA_COMPONENT_TYPE.get(id(ops, p.getFirst()));
            if (t == null || t.codec() == null) throw new IllegalArgumentException("Unknown component " + p.getFirst());
            required.put(t, t.codec().parse(ops, p.getSecond()).getOrThrow());
        });
        T items = ops.get(e, components ? "items" : "item").getOrThrow();
        return ops.getStream(items).result().map(Stream::toList).orElse(List.of(items)).stream().map(i -> {
            ResourceLocation loc = id(ops, i);
            if (!BuiltInRegistries.ITEM.containsKey(loc)) throw new IllegalArgumentException("Unknown item '" + loc + "'");
            return new Value(BuiltInRegistries.ITEM.get(loc), null, required);
        }).toList();
    }

    private static <T> ResourceLocation id(DynamicOps<T> ops, T value) { return ResourceLocation.parse(ops.getStringValue(value).getOrThrow()); }
}
