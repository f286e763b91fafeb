// Stand-in for net.minecraft.world.level.storage.loot.LootPool (Minecraft 1.21.1).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonObject;
import ic2.mixin.LootPoolAccessor;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

/**
 * Rolls a pool read from raw JSON; unlike Minecraft, it never checks the pool's own conditions or
 * adds luck-based bonus rolls.
 */
public class LootPool implements LootPoolAccessor {
    private final JsonObject json;
    private List<LootPoolEntryContainer> entries;

    public LootPool(JsonObject json) {
        this.json = json;
        this.entries = json.has("entries") ? json.getAsJsonArray("entries").asList().stream().map(e -> LootPoolEntries.of(e.getAsJsonObject())).toList() : List.of();
    }

    @Override public List<LootPoolEntryContainer> ic2$getEntries() { return entries; }
    @Override public void ic2$setEntries(List<LootPoolEntryContainer> entries) { this.entries = entries; }

    public void addRandomItems(Consumer<ItemStack> out, LootTable.Context ctx) {
        int rolls = json.has("rolls") ? Math.round(LootPoolEntryContainer.number(json.get("rolls"), ctx.random())) : 1;
        for (int r = 0; r < rolls; r++) {
            List<LootPoolEntryContainer> candidates = new ArrayList<>();
            for (LootPoolEntryContainer e : entries) e.collect(ctx, candidates);
            int pick = candidates.isEmpty() ? -1 : ctx.random().nextInt(candidates.stream().mapToInt(LootPoolEntryContainer::getWeight).sum());
            for (LootPoolEntryContainer c : candidates) {
                if ((pick -= c.getWeight()) < 0) {
                    out.accept(LootTable.apply(json, c.create(ctx), ctx));
                    break;
                }
            }
        }
    }
}
