/*
 * When the server starts with the system property ic2.audit set to "worldgen", this loads chunks
 * around the overworld spawn and around the nearest mountain, forest and swamp biomes, counts mod
 * ore and rubber wood blocks in them, and logs the counts with PASS or FAIL verdicts before
 * halting the server. Every measurement goes through one helper that scans a square of chunks over
 * a height range, block by block. Without the property the handler returns at once and loads
 * nothing.
 */
package ic2.core.audit;

import com.mojang.datafixers.util.Pair;

import ic2.core.IC2;
import ic2.core.ref.Ic2Blocks;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/** Generates spawn chunks and measures where each feature actually places blocks. */
@EventBusSubscriber(modid = "ic2")
public final class WorldgenAudit {
    private WorldgenAudit() {}

    /**
     * Scans (2*radius+1)^2 chunks around center, each full 16x16 column from minY to maxY
     * inclusive; radius 4 gives 9x9 = 81 chunks. Each chunk is fetched through getChunk, which
     * loads or generates it.
     */
    private static int count(
        ServerLevel level,
        ChunkPos center,
        int radius,
        Block block,
        int minY,
        int maxY
    ) {
        int n = 0;
        for (int cx = -radius; cx <= radius; cx++)
            for (int cz = -radius; cz <= radius; cz++) {
                LevelChunk chunk = level.getChunk(center.x + cx, center.z + cz);
                for (BlockPos p : BlockPos.betweenClosed(
                    chunk.getPos().getMinBlockX(), minY, chunk.getPos().getMinBlockZ(),
                    chunk.getPos().getMaxBlockX(), maxY, chunk.getPos().getMaxBlockZ()))
                    if (chunk.getBlockState(p).is(block)) n++;
            }
        return n;
    }

    @SubscribeEvent
    static void started(ServerStartedEvent event) {
        if (!"worldgen".equals(System.getProperty("ic2.audit"))) return;
        ServerLevel level = event.getServer().overworld();
        ChunkPos spawn = new ChunkPos(level.getSharedSpawnPos());
        // Must match the radius 4 passed to every count call, since it divides the totals into the
        // per-chunk average.
        int chunks = 9 * 9;
        // Index 0 of each row is the stone ore and index 1 its deepslate variant; all later code
        // relies on that order.
        Block[][] ores = {
            { Ic2Blocks.TIN_ORE.get(), Ic2Blocks.DEEPSLATE_TIN_ORE.get() },
            { Ic2Blocks.URANIUM_ORE.get(), Ic2Blocks.DEEPSLATE_URANIUM_ORE.get() },
            { Ic2Blocks.LEAD_ORE.get(), Ic2Blocks.DEEPSLATE_LEAD_ORE.get() }
        };
        /* stone and deepslate variants measured separately, plus a per-32-block
           height histogram */
        for (Block[] pair : ores) {
            int stoneLow = count(level, spawn, 4, pair[0], -64, -1);
            int stoneHigh = count(level, spawn, 4, pair[0], 0, 319);
            int deepLow = count(level, spawn, 4, pair[1], -64, -1);
            int deepHigh = count(level, spawn, 4, pair[1], 0, 319);
            // Twelve bands of 32 cover y=-64..319: band b spans -64+32b to -64+32b+31, so band 2
            // is 0..31 and band 11 is 288..319.
            int[] bands = new int[12];
            for (int b = 0; b < 12; b++)
                bands[b] = count(level, spawn, 4, pair[0], -64 + b * 32, -64 + b * 32 + 31)
                    + count(level, spawn, 4, pair[1], -64 + b * 32, -64 + b * 32 + 31);
            IC2.LOG.info("[audit] {}: stone y<0={} y>=0={} | deepslate y<0={} y>=0={} | per chunk {} | bands of 32 from y=-64={}",
                pair[0].getDescriptionId(), stoneLow, stoneHigh, deepLow, deepHigh,
                (float) (stoneLow + stoneHigh + deepLow + deepHigh) / chunks, Arrays.toString(bands));
            /* deepslate should dominate below y=0 and be nearly absent above it */
            boolean ok = deepLow > 0 && deepHigh <= deepLow / 10 + 5
                && stoneLow <= (stoneLow + deepLow) / 10 + 5 && stoneHigh + deepHigh > 0;
            // With deepLow=200, the check allows at most 25 deepslate ore above y=0. Stone ore
            // below y=0 may be at most a tenth of all ore below y=0, plus 5. Some ore must also
            // exist above y=0.
            IC2.LOG.info("[audit] {} {} deepslate variant below y=0",
                ok ? "PASS" : "FAIL", pair[0].getDescriptionId());
        }
        /* look for stone ore above y=64 in the nearest mountain biome */
        Pair<BlockPos, Holder<Biome>> peak = level.findClosestBiome3d(
            biome -> biome.is(BiomeTags.IS_MOUNTAIN), level.getSharedSpawnPos(), 6400, 32, 64);
        // findClosestBiome3d gives null when no match lies within 6400 blocks; it samples every 32
        // blocks horizontally and every 64 vertically.
        if (peak == null) {
            IC2.LOG.info("[audit] FAIL no mountain biome found");
        } else {
            ChunkPos at = new ChunkPos(peak.getFirst());
            for (Block[] pair : ores) {
                int high = count(level, at, 4, pair[0], 64, 319);
                int top = 0;
                // Walks down one layer at a time from 319, rescanning all 81 chunks per layer, and
                // stops at the first layer holding stone ore; top stays 0 when none is found.
                for (int y = 319; y >= 64 && top == 0; y--)
                    if (count(level, at, 4, pair[0], y, y) > 0) top = y;
                IC2.LOG.info("[audit] {} {} in mountains at {}: stone ore at y>=64 = {}, highest y = {}",
                    high > 0 ? "PASS" : "FAIL", pair[0].getDescriptionId(), peak.getFirst(), high, top);
            }
        }
        // A missing forest or swamp biome is only logged and gets no verdict; rubber wood is
        // counted from y=40 to 200.
        for (TagKey<Biome> tag : List.of(BiomeTags.IS_FOREST, Tags.Biomes.IS_SWAMP)) {
            Pair<BlockPos, Holder<Biome>> found = level.findClosestBiome3d(
                biome -> biome.is(tag), level.getSharedSpawnPos(), 6400, 32, 64);
            if (found == null) {
                IC2.LOG.info("[audit] no biome {}", tag.location());
                continue;
            }
            ChunkPos at = new ChunkPos(found.getFirst());
            IC2.LOG.info("[audit] {} at {}: rubber wood in 81 chunks = {}", tag.location(),
                found.getFirst(), count(level, at, 4, Ic2Blocks.RUBBER_WOOD.get(), 40, 200));
        }
        IC2.LOG.info("[audit] DONE worldgen");
        // Stops the server once the audit is logged; false makes the call return without waiting
        // for the server thread to finish.
        event.getServer().halt(false);
    }
}
