// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer (Minecraft 1.21.1).
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Builds candidates from raw entry JSON; only item and alternatives entries yield any, whereas
 * Minecraft also expands tag, group and sequence entries.
 */
public abstract class LootPoolEntryContainer {
    protected final JsonObject json;

    protected LootPoolEntryContainer(JsonObject json) { this.json = json; }

    public JsonObject toJson() { return json; }
    /**
     * Quality and luck, which Minecraft adds in, are ignored.
     */
    public int getWeight() { return json.has("weight") ? json.get("weight").getAsInt() : 1; }

    /** This entry if it is an item whose conditions pass; for alternatives, the first child whose conditions pass. */
    public void collect(LootTable.Context ctx, List<LootPoolEntryContainer> out) {
        if (LootTable.passes(json, ctx)) expand(ctx, out);
    }

    private void expand(LootTable.Context ctx, List<LootPoolEntryContainer> out) {
        String type = json.get("type").getAsString().replace("minecraft:", "");
        if (type.equals("item")) out.add(this);
        if (!type.equals("alternatives")) return;
        for (JsonElement child : json.getAsJsonArray("children")) {
            if (LootTable.passes(child.getAsJsonObject(), ctx)) {
                LootPoolEntries.of(child.getAsJsonObject()).expand(ctx, out);
                return;
            }
        }
    }

    public ItemStack create(LootTable.Context ctx) {
        return LootTable.apply(json, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("name").getAsString()))), ctx);
    }

    public static float number(JsonElement e, RandomSource random) {
        if (e.isJsonPrimitive()) return e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        float min = number(o.get("min"), random);
        return min + random.nextFloat() * (number(o.get("max"), random) - min);
    }
}
