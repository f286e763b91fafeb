// Stand-in for net.minecraft.world.level.storage.loot.LootTable (Minecraft 1.21.1): block drops read data/<ns>/loot_table/blocks/<path>.json from the classpath.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import ic2.mixin.LootTableAccessor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

/**
 * Evaluates block loot from raw JSON with a narrow subset of Minecraft's rules: unsupported
 * conditions pass, unsupported functions are skipped, and stacks are not split at their maximum
 * size.
 */
public class LootTable implements LootTableAccessor {
    private static final Map<ResourceLocation, Optional<LootTable>> BLOCK_TABLES = new HashMap<>();
    private static final Map<String, String> VANILLA_DROPS = Map.of("stone", "cobblestone", "grass_block", "dirt", "mycelium", "dirt",
        "iron_ore", "raw_iron", "deepslate_iron_ore", "raw_iron", "glass", "air", "ice", "air", "short_grass", "air");

    private final JsonObject json;
    private List<LootPool> pools;

    public LootTable(JsonObject json) {
        this.json = json;
        this.pools = new ArrayList<>(json.has("pools") ? json.getAsJsonArray("pools").asList().stream().map(p -> new LootPool(p.getAsJsonObject())).toList() : List.of());
    }

    @Override public List<LootPool> ic2$getPools() { return pools; }

    public record Context(ServerLevel level, BlockState state, ItemStack tool, RandomSource random, BlockEntity blockEntity) {}

    public List<ItemStack> getRandomItems(Context ctx) {
        List<ItemStack> out = new ArrayList<>();
        for (LootPool p : pools) p.addRandomItems(s -> { if (!s.isEmpty()) out.add(apply(json, s, ctx)); }, ctx);
        return out;
    }

    public static List<ItemStack> blockDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be, ItemStack tool) {
        ResourceKey<LootTable> key = state.getBlock().getLootTable();
        if (key == null) return new ArrayList<>();
        Optional<LootTable> table = BLOCK_TABLES.computeIfAbsent(key.location(), id -> load(id, level));
        if (table.isPresent()) return table.get().getRandomItems(new Context(level, state, tool == null ? ItemStack.EMPTY : tool, level.random, be));
        // With no table file, minecraft blocks drop themselves or their VANILLA_DROPS item unless
        // silk touch applies, leaves drop nothing, and other namespaces drop nothing; Minecraft
        // ships tables for vanilla blocks instead.
        List<ItemStack> out = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String drop = id.getNamespace().equals("minecraft") && enchantLevel(tool, "silk_touch", level) == 0 ? VANILLA_DROPS.get(id.getPath()) : null;
        ItemStack s = id.getNamespace().equals("minecraft") ? new ItemStack(drop == null ? state.getBlock().asItem() : BuiltInRegistries.ITEM.get(ResourceLocation.parse(drop))) : ItemStack.EMPTY;
        if (!s.isEmpty() && !id.getPath().endsWith("leaves")) out.add(s);
        return out;
    }

    private static Optional<LootTable> load(ResourceLocation id, ServerLevel level) {
        try (InputStream in = LootTable.class.getResourceAsStream("/data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json")) {
            if (in == null) return Optional.empty();
            LootTable table = new LootTable(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            NeoForge.EVENT_BUS.post(new LootTableLoadEvent(level.registryAccess(), id, table));
            return Optional.of(table);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static int enchantLevel(ItemStack tool, String id, ServerLevel level) {
        if (tool == null || tool.isEmpty()) return 0;
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id)))
            .map(h -> tool.getEnchantments().getLevel(h)).orElse(0);
    }

    /** The owner's conditions: a tool of the given item or enchantment levels, any of their terms, a chance by enchantment level. */
    public static boolean passes(JsonObject owner, Context ctx) {
        return !owner.has("conditions") || owner.getAsJsonArray("conditions").asList().stream().allMatch(c -> test(c.getAsJsonObject(), ctx));
    }

    private static boolean test(JsonObject c, Context ctx) {
        String condition = c.get("condition").getAsString().replace("minecraft:", "");
        if (condition.equals("any_of")) return c.getAsJsonArray("terms").asList().stream().anyMatch(t -> test(t.getAsJsonObject(), ctx));
        if (condition.equals("table_bonus")) {
            List<JsonElement> chances = c.getAsJsonArray("chances").asList();
            int level = enchantLevel(ctx.tool(), c.get("enchantment").getAsString(), ctx.level());
            return ctx.random().nextFloat() < chances.get(Math.min(level, chances.size() - 1)).getAsFloat();
        }
        // Other condition kinds pass here, while Minecraft evaluates ones such as inverted,
        // random_chance and survives_explosion.
        if (!condition.equals("match_tool")) return true;
        JsonObject predicate = c.getAsJsonObject("predicate");
        // Reads items as one id, where Minecraft also accepts a list or a tag.
        if (predicate.has("items") && !ctx.tool().is(BuiltInRegistries.ITEM.get(ResourceLocation.parse(predicate.get("items").getAsString())))) return false;
        if (!predicate.has("predicates")) return true;
        for (JsonElement ee : predicate.getAsJsonObject("predicates").getAsJsonArray("minecraft:enchantments")) {
            JsonObject e = ee.getAsJsonObject();
            if (enchantLevel(ctx.tool(), e.get("enchantments").getAsString(), ctx.level()) < e.getAsJsonObject("levels").get("min").getAsInt()) return false;
        }
        return true;
    }

    public static ItemStack apply(JsonObject owner, ItemStack stack, Context ctx) {
        if (!owner.has("functions") || stack.isEmpty()) return stack;
        RandomSource r = ctx.random();
        for (JsonElement fe : owner.getAsJsonArray("functions")) {
            JsonObject f = fe.getAsJsonObject();
            String function = f.get("function").getAsString().replace("minecraft:", "");
            // set_count ignores add and the function's own conditions; other functions and other
            // apply_bonus formulas do nothing here.
            if (function.equals("set_count"))
                stack.setCount(Math.round(LootPoolEntryContainer.number(f.get("count"), r)));
            if (function.equals("apply_bonus") && f.get("formula").getAsString().endsWith("ore_drops")) {
                int fortune = enchantLevel(ctx.tool(), f.get("enchantment").getAsString(), ctx.level());
                if (fortune > 0) stack.setCount(stack.getCount() * Math.max(1, r.nextInt(fortune + 2)));
            }
            if (function.equals("copy_components") && ctx.blockEntity() != null)
                stack.applyComponents(ctx.blockEntity().collectComponents());
        }
        return stack;
    }
}
