// Stand-in for net.neoforged.neoforge.common.Tags (NeoForge 21.1).
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.biome.Biome;

public class Tags {
    public static class Blocks {
        public static final TagKey<net.minecraft.world.level.block.Block> ORES_IRON = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", "ores/iron"));

        /**
         * Only these ores fill the tag here; NeoForge's bundled tag data also lists copper,
         * redstone, lapis, emerald and other ores.
         */
        public static final TagKey<net.minecraft.world.level.block.Block> ORES = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", "ores"));

        static { TagLoader.declare(ORES_IRON, "minecraft:iron_ore", "minecraft:deepslate_iron_ore"); }
        static { TagLoader.declare(ORES, "#c:ores/iron", "minecraft:coal_ore", "minecraft:deepslate_coal_ore", "minecraft:gold_ore", "minecraft:diamond_ore"); }
    }

    public static class Biomes {
        public static final TagKey<Biome> IS_SWAMP = TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("c", "is_swamp"));

        static { TagLoader.declare(IS_SWAMP, "minecraft:swamp", "minecraft:mangrove_swamp"); }
    }
}
