// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolEntries (Minecraft 1.21.1).
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

/**
 * Turns any JSON object with a type field into one generic entry; Minecraft picks a class per
 * type.
 */
public class LootPoolEntries {
    public static final Codec<LootPoolEntryContainer> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(LootPoolEntryContainer input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(JsonOps.INSTANCE.convertTo(ops, input.toJson()));
        }

        @Override
        public <T> DataResult<Pair<LootPoolEntryContainer, T>> decode(DynamicOps<T> ops, T input) {
            JsonElement json = ops.convertTo(JsonOps.INSTANCE, input);
            if (!json.isJsonObject() || !json.getAsJsonObject().has("type")) return DataResult.error(() -> "Not a loot entry: " + json);
            return DataResult.success(Pair.of(of(json.getAsJsonObject()), ops.empty()));
        }
    };

    public static LootPoolEntryContainer of(JsonObject json) { return new LootPoolEntryContainer(json) {}; }
}
