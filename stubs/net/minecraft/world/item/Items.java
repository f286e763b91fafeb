// Stand-in for net.minecraft.world.item.Items (Minecraft 1.21.1).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Items {
    /**
     * Foods such as apple or bread get no food component here, so using them does nothing, and
     * sugar cane, cake, cactus and the seeds are plain items that place nothing, unlike Minecraft.
     */
    public static final Item AIR = item("air"), STONE = block("stone", Blocks.STONE), DIRT = block("dirt", Blocks.DIRT),
            COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE), SAND = block("sand", Blocks.SAND), IRON_ORE = block("iron_ore", Blocks.IRON_ORE),
            OAK_LOG = block("oak_log", Blocks.OAK_LOG), OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS), OAK_LEAVES = block("oak_leaves", Blocks.OAK_LEAVES), SUGAR_CANE = item("sugar_cane"),
            CAKE = item("cake"), COAL = item("coal"), DIAMOND = item("diamond"), EMERALD = item("emerald"), RAW_IRON = item("raw_iron"),
            RAW_COPPER = item("raw_copper"), RAW_GOLD = item("raw_gold"), IRON_INGOT = item("iron_ingot"), GOLD_INGOT = item("gold_ingot"),
            REDSTONE = item("redstone"), SHEARS = item("shears"), STICK = item("stick"), WHEAT_SEEDS = item("wheat_seeds"), WHEAT = item("wheat"), BONE_MEAL = item("bone_meal"),
            APPLE = item("apple"), MUSHROOM_STEW = item("mushroom_stew"), BREAD = item("bread"), PORKCHOP = item("porkchop"),
            COOKED_PORKCHOP = item("cooked_porkchop"), COD = item("cod"), SALMON = item("salmon"), COOKED_COD = item("cooked_cod"),
            COOKED_SALMON = item("cooked_salmon"), COOKIE = item("cookie"), MELON_SLICE = item("melon_slice"), BEEF = item("beef"),
            COOKED_BEEF = item("cooked_beef"), CHICKEN = item("chicken"), COOKED_CHICKEN = item("cooked_chicken"), ROTTEN_FLESH = item("rotten_flesh"),
            CARROT = item("carrot"), POTATO = item("potato"), BAKED_POTATO = item("baked_potato"), POISONOUS_POTATO = item("poisonous_potato"),
            PUMPKIN_PIE = item("pumpkin_pie"), RABBIT = item("rabbit"), COOKED_RABBIT = item("cooked_rabbit"), MUTTON = item("mutton"),
            COOKED_MUTTON = item("cooked_mutton"),
            DANDELION = block("dandelion", Blocks.DANDELION), POPPY = block("poppy", Blocks.POPPY), PUMPKIN = block("pumpkin", Blocks.PUMPKIN),
            RED_MUSHROOM = block("red_mushroom", Blocks.RED_MUSHROOM), BROWN_MUSHROOM = block("brown_mushroom", Blocks.BROWN_MUSHROOM),
            INK_SAC = item("ink_sac"), PURPLE_DYE = item("purple_dye"), CYAN_DYE = item("cyan_dye"), COCOA_BEANS = item("cocoa_beans"),
            GOLD_NUGGET = item("gold_nugget"), NETHER_WART = item("nether_wart"), CACTUS = item("cactus"), PUMPKIN_SEEDS = item("pumpkin_seeds"),
            MELON_SEEDS = item("melon_seeds"),
            SPRUCE_LOG = block("spruce_log", Blocks.SPRUCE_LOG), BIRCH_LOG = block("birch_log", Blocks.BIRCH_LOG), JUNGLE_LOG = block("jungle_log", Blocks.JUNGLE_LOG),
            ACACIA_LOG = block("acacia_log", Blocks.ACACIA_LOG), DARK_OAK_LOG = block("dark_oak_log", Blocks.DARK_OAK_LOG), GRAVEL = block("gravel", Blocks.GRAVEL),
            ICE = block("ice", Blocks.ICE), SNOW_BLOCK = block("snow_block", Blocks.SNOW_BLOCK), BRICKS = block("bricks", Blocks.BRICKS), CHEST = block("chest", Blocks.CHEST),
            DEEPSLATE_IRON_ORE = block("deepslate_iron_ore", Blocks.DEEPSLATE_IRON_ORE),
            GLASS = block("glass", Blocks.GLASS),
            IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, new Item.Properties().attributes(PickaxeItem.createAttributes(Tiers.IRON, 1.0F, -2.8F)))),
            BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16))),
            WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().stacksTo(1))),
            LAVA_BUCKET = register("lava_bucket", new BucketItem(Fluids.LAVA, new Item.Properties().stacksTo(1)));

    static {
        Item.BY_BLOCK.put(Blocks.AIR, AIR);
        // further vanilla items that the mod's recipe data names
        for (String id : "spruce_planks birch_planks jungle_planks acacia_planks dark_oak_planks blaze_powder blaze_rod bone brick clay clay_ball copper_block copper_ingot copper_ore deepslate_copper_ore deepslate_gold_ore flint glass_pane glowstone glowstone_dust gold_block gold_ore iron_block lapis_lazuli sandstone snowball sugar milk_bucket".split(" "))
            item(id);
        item("string");
        item("tnt");
    }

    /**
     * Only these four burn here; planks and other fuels give 0, unlike Minecraft.
     */
    static int burnTime(Item item) { return item == COAL ? 1600 : item == STICK ? 100 : item == OAK_LOG ? 300 : item == LAVA_BUCKET ? 20000 : 0; }

    private static Item block(String name, Block block) { return register(name, new BlockItem(block, new Item.Properties())); }
    /**
     * Each name here becomes a plain Item with default properties, so ids that are blocks in
     * Minecraft, such as tnt or glass_pane, have no block to place.
     */
    private static Item item(String name) { return register(name, new Item(new Item.Properties())); }
    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, name, item); }
}
