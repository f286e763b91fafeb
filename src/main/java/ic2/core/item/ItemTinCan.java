/*
 * Makes an edible item worth 1 nutrition with a 0.1 saturation modifier, and hands a player an
 * empty tin can after eating it unless the player is in creative mode.
 */
package ic2.core.item;

import ic2.core.ref.Ic2Items;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Canned food: one food point, leaves an empty tin can. */
public class ItemTinCan extends Item {
    public ItemTinCan(Item.Properties properties) {
        super(properties.food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.1F).build()));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The parent call eats the food, and its result is what gets returned; the can is added
        // afterwards and only for non-creative players.
        ItemStack ret = super.finishUsingItem(stack, level, entity);
        if (entity instanceof Player player && !player.getAbilities().instabuild) {
            player.getInventory().add(new ItemStack(Ic2Items.get("tin_can")));
        }
        return ret;
    }
}
