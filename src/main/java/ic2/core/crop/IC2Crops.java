/*
 * Builds the crop registry at startup: init installs a new IC2Crops as Crops.instance, registers
 * the crop cards, then links vanilla and IC2 items to crops as base seeds. Cards are keyed by
 * owner:name in insertion order, and base seeds are found by item type through two parallel lists.
 * Seeds are registered after the crops because each seed looks up its card by name, and a missing
 * card makes registerBaseSeed refuse that seed.
 */
package ic2.core.crop;

import ic2.api.crops.BaseSeed;
import ic2.api.crops.CropCard;
import ic2.api.crops.Crops;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;

public class IC2Crops extends Crops {
    public static CropCard cropWheat;
    private final Map<String, CropCard> crops = new LinkedHashMap<>();
    private final List<ItemStack> seedStacks = new ArrayList<>();
    private final List<BaseSeed> seeds = new ArrayList<>();

    public static void init() {
        IC2Crops c = new IC2Crops();
        Crops.instance = c;
        // The weed and wheat cards are kept in static fields as they are registered, so they can
        // be referenced without a lookup.
        c.registerCrop(weed = new Card("weed", 0, 5, () -> Ic2Items.get("weed")));
        c.registerCrop(cropWheat = new CropWheat());
        c.add("pumpkin", 1, 4, () -> Items.PUMPKIN);
        c.add("melon", 2, 4, () -> Items.MELON_SLICE);
        c.add("dandelion", 1, 4, () -> Items.DANDELION);
        c.add("rose", 2, 4, () -> Items.POPPY);
        c.add("blackthorn", 2, 4, () -> Items.INK_SAC);
        c.add("tulip", 2, 4, () -> Items.PURPLE_DYE);
        c.add("cyazint", 2, 4, () -> Items.CYAN_DYE);
        c.add("venomilia", 3, 6, () -> Items.PURPLE_DYE);
        c.add("reed", 2, 3, () -> Items.SUGAR_CANE);
        c.add("stickreed", 4, 4, () -> Ic2Items.get("resin"));
        c.add("cocoa", 3, 4, () -> Items.COCOA_BEANS);
        c.registerCrop(new Card("ferru", 6, 4, () -> Ic2Items.get("small_iron_dust")) {
            @Override
            public boolean canGrow(TileEntityCrop crop) {
                // Checks the 1 to 5 blocks straight below for iron ore. Once the plant reaches
                // maxSize the loop doesn't run, so it stops growing. Example: ore 3 blocks down at
                // size 2 of 4 lets it grow.
                for (int i = 1; i <= 5 && crop.size < maxSize(); i++) {
                    if (crop.getLevel().getBlockState(crop.getBlockPos().below(i)).is(Tags.Blocks.ORES_IRON)) return true;
                }
                return false;
            }
        });
        c.add("aurelia", 6, 4, () -> Items.GOLD_NUGGET);
        c.add("redwheat", 6, 7, () -> Items.REDSTONE);
        c.add("netherwart", 5, 3, () -> Items.NETHER_WART);
        c.add("terrawart", 5, 3, () -> Ic2Items.TERRA_WART.get());
        c.add("coffee", 7, 5, () -> Ic2Items.get("coffee_beans"));
        c.add("hops", 5, 7, () -> Ic2Items.get("hops"));
        c.add("carrots", 2, 3, () -> Items.CARROT);
        c.add("potato", 2, 4, () -> Items.POTATO);
        c.registerCrop(new Card("redMushroom", 2, 3, () -> Items.RED_MUSHROOM) {
            @Override
            public boolean canPlantIn(TileEntityCrop crop) {
                // The red mushroom can only be planted where the crop holds some water.
                return crop.getHydrationStorage() > 0;
            }
        });
        c.add("brownMushroom", 2, 3, () -> Items.BROWN_MUSHROOM);
        c.add("eatingplant", 6, 6, () -> Items.CACTUS);
        c.add("cyprium", 6, 4, () -> Ic2Items.get("small_copper_dust"));
        c.add("stagnium", 6, 4, () -> Ic2Items.get("small_tin_dust"));
        c.add("plumbiscus", 6, 4, () -> Ic2Items.get("small_lead_dust"));
        c.add("shining", 6, 4, () -> Ic2Items.get("small_silver_dust"));
        // Each seed item becomes a base seed for its crop, with size, growth, gain and resistance
        // all set to 1.
        c.seed(Items.WHEAT_SEEDS, "wheat");
        c.seed(Items.PUMPKIN_SEEDS, "pumpkin");
        c.seed(Items.MELON_SEEDS, "melon");
        c.seed(Items.NETHER_WART, "netherwart");
        c.seed(Items.SUGAR_CANE, "reed");
        c.seed(Items.COCOA_BEANS, "cocoa");
        c.seed(Items.CARROT, "carrots");
        c.seed(Items.POTATO, "potato");
        c.seed(Items.RED_MUSHROOM, "redMushroom");
        c.seed(Items.BROWN_MUSHROOM, "brownMushroom");
        c.seed(Ic2Items.TERRA_WART.get(), "terrawart");
    }

    private void add(String name, int tier, int maxSize, Supplier<Item> gain) {
        registerCrop(new Card(name, tier, maxSize, gain));
    }

    private void seed(Item item, String crop) {
        // The card is looked up under owner IC2, so only cards whose owner() gives IC2 are found;
        // otherwise crop is null and registerBaseSeed refuses the seed.
        registerBaseSeed(new ItemStack(item), getCropCard("IC2", crop), 1, 1, 1, 1);
    }

    @Override
    public Collection<CropCard> getCrops() {
        return crops.values();
    }

    @Override
    public CropCard getCropCard(String owner, String name) {
        return crops.get(owner + ":" + name);
    }

    @Override
    public CropCard getCropCard(ItemStack stack) {
        CompoundTag data = stack.get(Ic2Components.CROP_DATA.get());
        // Stacks without crop data give null; the owner and name strings build the same owner:name
        // key used at registration.
        return data == null ? null : getCropCard(data.getString("owner"), data.getString("name"));
    }

    @Override
    public int registerCrop(CropCard crop) {
        // A duplicate key keeps the first card and returns -1. Otherwise the result is the new
        // card's position in getCrops order, for example 0 for the first card registered.
        return crops.putIfAbsent(crop.owner() + ":" + crop.name(), crop) == null ? crops.size() - 1 : -1;
    }

    @Override
    public boolean registerBaseSeed(ItemStack stack, CropCard crop, int size, int growth, int gain, int resistance) {
        // Refuses a null crop and any item already registered as a seed, checked by item type
        // alone, not components.
        if (crop == null || getBaseSeed(stack) != null) return false;
        seedStacks.add(stack);
        // The BaseSeed goes in at the same index as its stack, which getBaseSeed relies on; the
        // stack count is stored with it.
        seeds.add(new BaseSeed(crop, size, growth, gain, resistance, stack.getCount()));
        return true;
    }

    @Override
    public BaseSeed getBaseSeed(ItemStack stack) {
        for (int i = 0; i < seedStacks.size(); i++) {
            // Linear scan that matches by item type only, so any wheat seeds stack finds the wheat
            // base seed.
            if (ItemStack.isSameItem(seedStacks.get(i), stack)) return seeds.get(i);
        }
        return null;
    }

    static class Card extends Ic2CropCard {
        private final String name;
        private final int tier, maxSize;
        private final Supplier<Item> gain;

        Card(String name, int tier, int maxSize, Supplier<Item> gain) {
            this.name = name;
            this.tier = tier;
            this.maxSize = maxSize;
            this.gain = gain;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public int tier() {
            return tier;
        }

        @Override
        public int maxSize() {
            return maxSize;
        }

        @Override
        public ItemStack getGain(TileEntityCrop crop) {
            // The item is resolved when the crop is harvested, not when the card is made, and each
            // call returns a new single-item stack.
            return new ItemStack(gain.get());
        }
    }
}
