// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer (Minecraft 1.21.1): a loot entry kept as its JSON
// and interpreted when rolled (item, alternatives, group, sequence, empty).
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class LootPoolEntryContainer {
    protected final JsonObject json;

    protected LootPoolEntryContainer(JsonObject json) { this.json = json; }

    public JsonObject toJson() { return json; }
    public int getWeight() { return json.has("weight") ? json.get("weight").getAsInt() : 1; }

    public void collect(LootTable.Context ctx, List<LootPoolEntryContainer> out) {
        if (!LootTable.test(json, ctx)) return;
        List<LootPoolEntryContainer> children = json.has("children") ? json.getAsJsonArray("children").asList().stream().map(e -> LootPoolEntries.of(e.getAsJsonObject())).toList() : List.of();
        switch (json.get("type").getAsString().replace("minecraft:", "")) {
            case "alternatives" -> children.stream().filter(c -> LootTable.test(c.json, ctx)).findFirst().ifPresent(c -> c.collect(ctx, out));
            case "group" -> children.forEach(c -> c.collect(ctx, out));
            case "sequence" -> {
                for (LootPoolEntryContainer c : children) {
                    if (!LootTable.test(c.json, ctx)) return;
                    c.collect(ctx, out);
                }
            }
            case "item" -> out.add(this);
            default -> {}
        }
    }

    public ItemStack create(LootTable.Context ctx) {
        return LootTable.apply(json, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("name").getAsString()))), ctx);
    }

    public static float number(JsonElement e, RandomSource random) {
        if (e.isJsonPrimitive()) return e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        String type = o.has("type") ? o.get("type").getAsString().replace("minecraft:", "") : "uniform";
        if (type.equals("constant")) return o.get("value").getAsFloat();
        float min = number(o.get("min"), random);
        return min + random.nextFloat() * (number(o.get("max"), random) - min);
    }
}
