package ic2.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import ic2.ModTest;
import ic2.mixin.LootPoolAccessor;
import ic2.mixin.LootTableAccessor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

import org.junit.jupiter.api.Test;

class IC2LootTest extends ModTest {

    private static LootTable table() {
        return new LootTable(JsonParser.parseString("{\"pools\": [{\"rolls\": 1, \"entries\": [{\"type\": \"minecraft:item\", \"name\": \"minecraft:bread\"}]}]}").getAsJsonObject());
    }

    private static int entries(LootTable table) {
        return ((LootPoolAccessor) ((LootTableAccessor) table).ic2$getPools().getFirst()).ic2$getEntries().size();
    }

    @Test
    void listedChestTablesGetTheBundledEntriesInTheirFirstPool() {
        LootTable dungeon = table();
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(level.registryAccess(), ResourceLocation.parse("minecraft:chests/simple_dungeon"), dungeon));
        assertEquals(4, entries(dungeon));
        LootTable other = table();
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(level.registryAccess(), ResourceLocation.parse("minecraft:chests/end_city_treasure"), other));
        assertEquals(1, entries(other));
    }
}
