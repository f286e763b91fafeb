// Stand-in for net.minecraft.world.item.Items (Minecraft 1.21.1): the vanilla items the mod names, registered under minecraft: in this class's initialiser.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Items {
    public static final Item AIR = item("air"), STONE = block("stone", Blocks.STONE), DIRT = block("dirt", Blocks.DIRT),
            COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE), SAND = block("sand", Blocks.SAND), IRON_ORE = block("iron_ore", Blocks.IRON_ORE),
            OAK_LOG = block("oak_log", Blocks.OAK_LOG), OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS), OAK_LEAVES = block("oak_leaves", Blocks.OAK_LEAVES), SUGAR_CANE = item("sugar_cane"),
            CAKE = item("cake"), COAL = item("coal"), DIAMOND = item("diamond"), EMERALD = item("emerald"), RAW_IRON = item("raw_iron"),
            RAW_COPPER = item("raw_copper"), RAW_GOLD = item("raw_gold"), IRON_INGOT = item("iron_ingot"), GOLD_INGOT = item("gold_ingot"),
            REDSTONE = item("redstone"), STICK = item("stick"), WHEAT_SEEDS = item("wheat_seeds"), WHEAT = item("wheat"), BONE_MEAL = item("bone_meal"),
            APPLE = item("apple"), MUSHROOM_STEW = item("mushroom_stew"), BREAD = item("bread"), PORKCHOP = item("porkchop"),
            COOKED_PORKCHOP = item("cooked_porkchop"), COD = item("cod"), SALMON = item("salmon"), COOKED_COD = item("cooked_cod"),
            COOKED_SALMON = item("cooked_salmon"), COOKIE = item("cookie"), MELON_SLICE = item("melon_slice"), BEEF = item("beef"),
            COOKED_BEEF = item("cooked_beef"), CHICKEN = item("chicken"), COOKED_CHICKEN = item("cooked_chicken"), ROTTEN_FLESH = item("rotten_flesh"),
            CARROT = item("carrot"), POTATO = item("potato"), BAKED_POTATO = item("baked_potato"), POISONOUS_POTATO = item("poisonous_potato"),
            PUMPKIN_PIE = item("pumpkin_pie"), RABBIT = item("rabbit"), COOKED_RABBIT = item("cooked_rabbit"), MUTTON = item("mutton"),
            COOKED_MUTTON = item("cooked_mutton"),
            IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, new Item.Properties().attributes(PickaxeItem.createAttributes(Tiers.IRON, 1.0F, -2.8F)))),
            BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16))),
            WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().stacksTo(1))),
            LAVA_BUCKET = register("lava_bucket", new BucketItem(Fluids.LAVA, new Item.Properties().stacksTo(1)));

    static { Item.BY_BLOCK.put(Blocks.AIR, AIR); }

    static int burnTime(Item item) { return item == COAL ? 1600 : item == STICK ? 100 : item == OAK_LOG ? 300 : item == LAVA_BUCKET ? 20000 : 0; }

    private static Item block(String name, Block block) { return register(name, new BlockItem(block, new Item.Properties())); }
    private static Item item(String name) { return register(name, new Item(new Item.Properties())); }
    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, name, item); }
}
