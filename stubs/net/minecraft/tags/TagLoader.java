// Stand-in for net.minecraft.tags.TagLoader (Minecraft 1.21.1): vanilla members declared here plus every classpath data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class TagLoader {
    private static final Map<String, List<String>> BUILT_IN = new HashMap<>();
    private static final ThreadLocal<Set<TagKey<?>>> RESOLVING = ThreadLocal.withInitial(HashSet::new);

    static {
        String wood = "oak spruce birch jungle acacia dark_oak mangrove cherry";
        for (String reg : new String[]{"block", "item"}) {
            decl(reg, "logs", words(wood, "%s_log") + " " + words(wood, "%s_wood") + " crimson_stem warped_stem");
            decl(reg, "leaves", words(wood, "%s_leaves") + " azalea_leaves flowering_azalea_leaves");
            decl(reg, "planks", words(wood, "%s_planks") + " bamboo_planks crimson_planks warped_planks");
        }
        decl("block", "needs_diamond_tool", "obsidian crying_obsidian netherite_block respawn_anchor ancient_debris");
        decl("block", "needs_iron_tool", "diamond_block diamond_ore deepslate_diamond_ore emerald_ore deepslate_emerald_ore gold_block gold_ore deepslate_gold_ore redstone_ore deepslate_redstone_ore");
        decl("block", "needs_stone_tool", "iron_block iron_ore deepslate_iron_ore lapis_block lapis_ore deepslate_lapis_ore copper_ore deepslate_copper_ore");
        decl("block", "incorrect_for_iron_tool", "#needs_diamond_tool");
        decl("block", "incorrect_for_stone_tool", "#needs_diamond_tool #needs_iron_tool");
        decl("block", "incorrect_for_wooden_tool", "#needs_diamond_tool #needs_iron_tool #needs_stone_tool");
        decl("block", "wool", words("white orange magenta light_blue yellow lime pink gray light_gray cyan purple blue brown green red black", "%s_wool"));
        decl("block", "mineable/pickaxe", "stone cobblestone deepslate cobbled_deepslate granite diorite andesite tuff netherrack obsidian furnace coal_ore deepslate_coal_ore #needs_diamond_tool #needs_iron_tool #needs_stone_tool");
        decl("block", "mineable/axe", "#logs #planks crafting_table chest");
        decl("block", "mineable/shovel", "dirt grass_block coarse_dirt podzol farmland sand red_sand gravel clay snow snow_block");
        decl("block", "mineable/hoe", "#leaves hay_block");
        decl("block", "dirt", "dirt grass_block podzol coarse_dirt mycelium rooted_dirt moss_block mud");
        decl("damage_type", "bypasses_armor", "on_fire in_wall cramming drown fly_into_wall generic wither dragon_breath starve fall freeze stalagmite magic indirect_magic out_of_world generic_kill sonic_boom outside_border");
        decl("worldgen/biome", "is_mountain", "meadow frozen_peaks jagged_peaks stony_peaks snowy_slopes cherry_grove");
        decl("worldgen/biome", "is_forest", "forest flower_forest birch_forest old_growth_birch_forest dark_forest grove");
    }

    private static String words(String names, String pattern) { return String.join(" ", Arrays.stream(names.split(" ")).map(pattern::formatted).toList()); }
    private static void decl(String registryDir, String tag, String entries) {
        BUILT_IN.put(registryDir + "|minecraft:" + tag, entries.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(entries.split(" "))));
    }
    private static String id(TagKey<?> tag) { return Registries.elementsDirPath(tag.registry()) + "|" + tag.location(); }

    public static void declare(TagKey<?> tag, String... entries) { BUILT_IN.computeIfAbsent(id(tag), k -> new ArrayList<>()).addAll(Arrays.asList(entries)); }

    public static <T> Set<T> load(Registry<T> registry, TagKey<T> tag) {
        Set<T> out = Collections.newSetFromMap(new IdentityHashMap<>());
        // A tag that is already being resolved on this thread gives an empty set, so a tag that
        // refers back to itself stops here instead of recursing forever.
        if (!RESOLVING.get().add(tag)) return out;
        try {
            List<String> entries = new ArrayList<>(BUILT_IN.getOrDefault(id(tag), List.of()));
            String path = "data/" + tag.location().getNamespace() + "/" + Registries.tagsDirPath(tag.registry()) + "/" + tag.location().getPath() + ".json";
            for (JsonObject json : readAll(path)) {
                if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                // An object entry's "required" field is ignored here, and only its "id" is kept.
                for (JsonElement e : json.getAsJsonArray("values")) entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
            }
            for (String e : entries) {
                if (e.startsWith("#")) out.addAll(registry.getTagValues(TagKey.create(registry.key(), ResourceLocation.parse(e.substring(1)))));
                else {
                    ResourceLocation l = ResourceLocation.parse(e);
                    // Unknown ids are skipped silently in this stub, and "#" tag references that
                    // match nothing add no members. Minecraft fails to load the whole tag when any
                    // required entry is missing, and it only skips entries marked "required":
                    // false.
                    if (registry.containsKey(l)) out.add(registry.get(l));
                }
            }
            Set<T> sorted = new java.util.LinkedHashSet<>();
            // Members come out in registry-id order in this stub. Minecraft keeps them in the
            // order that the tag entries list them.
            out.stream().sorted(java.util.Comparator.comparingInt(registry::getId)).forEach(sorted::add);
            return sorted;
        } finally {
            RESOLVING.get().remove(tag);
        }
    }

    public static List<JsonObject> readAll(String path) {
        List<JsonObject> out = new ArrayList<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : TagLoader.class.getClassLoader();
            Set<String> seen = new HashSet<>();
            for (Enumeration<URL> urls = cl.getResources(path); urls.hasMoreElements(); ) {
                URL url = urls.nextElement();
                if (seen.add(url.toString())) try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { out.add(JsonParser.parseReader(in).getAsJsonObject()); }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out;
    }
}
