/*
 * Loads a bundled JSON object when the class initialises, mapping loot table ids to arrays of loot
 * entry JSON. On each loot table load, it appends the matching entries to that table's first pool.
 * Entries are decoded with the event's registry-aware codec, and the pool's entry list is replaced
 * through mixin accessors. A missing or unreadable resource fails class initialisation.
 */
package ic2.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import ic2.mixin.LootPoolAccessor;
import ic2.mixin.LootTableAccessor;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntries;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;

@EventBusSubscriber(modid = "ic2")
public final class IC2Loot {

    /** Extra loot entries per loot table id, appended to the table's first pool. */
    private static final JsonObject ENTRIES = load();

    private static JsonObject load() {
        try (var in = IC2Loot.class.getResourceAsStream("/ic2/loot_injections.json")) {
            // getResourceAsStream returns null rather than throwing when the resource is absent.
            if (in == null) {
                throw new IllegalStateException("Missing bundled IC2 chest loot");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (final IOException e) {
            throw new IllegalStateException("Reading IC2 chest loot", e);
        }
    }

    @SubscribeEvent
    static void loadTable(final LootTableLoadEvent event) {
        // getAsJsonArray yields null for an id with no key, so such tables pass through untouched.
        final var additions = ENTRIES.getAsJsonArray(event.getName().toString());
        if (additions == null) {
            return;
        }

        // The registry context lets the codec resolve registry references inside entry JSON.
        final var ops = event.getRegistries().createSerializationContext(JsonOps.INSTANCE);
        final List<LootPool> pools = ((LootTableAccessor) event.getTable()).ic2$getPools();
        // A table with no pools receives nothing.
        if (pools.isEmpty()) {
            return;
        }

        final var pool = (LootPoolAccessor) pools.getFirst();
        // Builds a new list and writes it back rather than editing the pool's list in place.
        final var entries = new ArrayList<>(pool.ic2$getEntries());
        for (final JsonElement entry : additions) {
            // A malformed entry throws here before setEntries runs, so that table receives no
            // partial additions.
            entries.add(LootPoolEntries.CODEC.parse(ops, entry).getOrThrow());
        }
        pool.ic2$setEntries(List.copyOf(entries));
    }

    private IC2Loot() {
    }
}
