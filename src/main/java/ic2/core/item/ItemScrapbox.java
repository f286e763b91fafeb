/*
 * Runs the scrapbox drop table. init installs a Recipes.scrapboxDrops manager backed by a private
 * insertion-ordered map and fills it from a fixed item and weight list. getDrop makes a weighted
 * random pick from whatever that manager holds. use opens one box on the server and gives the
 * result to the player.
 */
package ic2.core.item;

import ic2.api.recipe.IScrapboxManager;
import ic2.api.recipe.Recipes;
import ic2.core.ref.Ic2Items;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ItemLike;

/** Right-click for one weighted random drop out of Recipes.scrapboxDrops. */
public class ItemScrapbox extends Item {
    public ItemScrapbox(Properties properties) {
        super(properties);
    }

    /** Sets up the drop table (common setup). */
    public static void init() {
        Map<ItemStack, Float> drops = new LinkedHashMap<>();
        Recipes.scrapboxDrops = new IScrapboxManager() {
            @Override
            public void addDrop(ItemStack drop, float chance) {
                if (!drop.isEmpty()) {
                    // Empty stacks are ignored, and a copy is stored, so later changes to the
                    // caller's stack leave the table alone.
                    drops.put(drop.copy(), chance);
                }
            }

            @Override
            public Map<ItemStack, Float> getDrops() {
                return drops;
            }
        };
        // Entries alternate item and weight; strings are IC2 item ids, resolved through
        // Ic2Items.get.
        Object[] table = {Items.DIRT, 5.0F, Items.STICK, 4.0F, Items.ROTTEN_FLESH, 2.0F, Items.APPLE, 1.5F, Items.BREAD, 1.5F,
                Items.COOKED_PORKCHOP, 0.9F, Items.COOKED_BEEF, 0.9F, Items.PUMPKIN, 0.9F, Items.COOKED_CHICKEN, 0.9F, Items.REDSTONE, 0.9F,
                Items.COAL, 0.5F, Items.IRON_ORE, 0.1F, Items.DIAMOND, 0.1F, Items.EMERALD, 0.05F,
                "rubber", 1.0F, "coal_dust", 0.8F, "copper_dust", 0.8F, "tin_dust", 0.8F, "iron_dust", 0.5F, "gold_dust", 0.4F, "silver_dust", 0.4F};
        for (int i = 0; i < table.length; i += 2) {
            ItemLike item = table[i] instanceof String id ? Ic2Items.get(id) : (ItemLike) table[i];
            Recipes.scrapboxDrops.addDrop(new ItemStack(item), (Float) table[i + 1]);
        }
    }

    /** One drop of the table, picked with the chances as weights. */
    public static ItemStack getDrop(RandomSource random) {
        Map<ItemStack, Float> drops = Recipes.scrapboxDrops.getDrops();
        float left = 0;
        for (float chance : drops.values()) {
            left += chance;
        }
        // Scales the summed weights by a roll in [0, 1). With this table alone the total is 23.95,
        // so dirt comes up with odds 5 / 23.95, about 21%.
        left *= random.nextFloat();
        for (Map.Entry<ItemStack, Float> drop : drops.entrySet()) {
            left -= drop.getValue();
            // Walking in insertion order, the first entry that drives the remainder below zero
            // wins: a remainder of 7 passes dirt (2 left) and stops at the stick (-3 after it).
            if (left < 0) {
                return drop.getKey().copy();
            }
        }
        // An empty table yields EMPTY here.
        return ItemStack.EMPTY;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack box = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            // Creative players keep the box.
            if (!player.getAbilities().instabuild) {
                box.shrink(1);
            }
            ItemStack drop = getDrop(level.random);
            // A drop that doesn't fit in the inventory is thrown into the world instead.
            if (!player.getInventory().add(drop)) {
                player.drop(drop, false);
            }
        }
        return InteractionResultHolder.sidedSuccess(box, level.isClientSide());
    }
}
