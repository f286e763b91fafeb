/*
 * Tests loot handling. A loot table built from inline JSON, with one pool holding a single bread
 * entry, is posted through LootTableLoadEvent. Mixin accessors then read back the first pool's
 * entry count to see whether entries were added. A second test rolls drops from rubber leaves and
 * a resin sheet through Block.getDrops.
 */
package ic2.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;
import ic2.mixin.LootPoolAccessor;
import ic2.mixin.LootTableAccessor;


import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

import org.junit.jupiter.api.Test;

class IC2LootTest extends ModTest {

    /**
     * Builds a fresh table on each call, so every event under test starts from exactly one entry.
     */
    private static LootTable table() {
        return new LootTable(JsonParser.parseString("{\"pools\": [{\"rolls\": 1, \"entries\": [{\"type\": \"minecraft:item\", \"name\": \"minecraft:bread\"}]}]}").getAsJsonObject());
    }

    /**
     * Casts to the mixin accessor interfaces to reach the table's pools and the first pool's
     * entries. getFirst throws if the table has no pools.
     */
    private static int entries(LootTable table) {
        return ((LootPoolAccessor) ((LootTableAccessor) table).ic2$getPools().getFirst()).ic2$getEntries().size();
    }

    @Test
    void listedChestTablesGetTheBundledEntriesInTheirFirstPool() {
        LootTable dungeon = table();
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(level.registryAccess(), ResourceLocation.parse("minecraft:chests/simple_dungeon"), dungeon));
        // The simple dungeon table gains three entries in its first pool: 1 + 3 = 4.
        assertEquals(4, entries(dungeon));
        LootTable other = table();
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(level.registryAccess(), ResourceLocation.parse("minecraft:chests/end_city_treasure"), other));
        // A chest table not on the list keeps only its bread entry.
        assertEquals(1, entries(other));
    }

    @Test
    void brokenBlocksDropThemselvesTheirResinOrASaplingAtAChance() {
        BlockState leaves = Ic2Blocks.RUBBER_LEAVES.get().defaultBlockState();
        int saplings = 0;
        // Every drop from 200 tool-less breaks is counted. The total must be above zero and under
        // 40, that is, under one in five.
        for (int i = 0; i < 200; i++) {
            saplings += Block.getDrops(leaves, level, BlockPos.ZERO, null, null, ItemStack.EMPTY).size();
        }
        assertTrue(saplings > 0 && saplings < 40, saplings + " of 200");
        // Breaking with shears makes the first drop the leaves' own block item.
        assertTrue(Block.getDrops(leaves, level, BlockPos.ZERO, null, null, new ItemStack(Items.SHEARS)).getFirst().is(leaves.getBlock().asItem()));
        // This getDrops overload passes no entity and no tool. The resin sheet's first drop must
        // be the item registered as resin.
        assertTrue(Block.getDrops(Ic2Blocks.RESIN_SHEET.get().defaultBlockState(), level, BlockPos.ZERO, null).getFirst().is(Ic2Items.get("resin")));
    }
}
