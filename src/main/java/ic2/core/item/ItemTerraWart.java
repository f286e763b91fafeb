package ic2.core.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemTerraWart extends Item {
    public ItemTerraWart(Properties properties) { super(properties.food(new FoodProperties.Builder().alwaysEdible().build())); }

    /** Eaten: cures poison and halves radiation. */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        throw new UnsupportedOperationException("TODO");
    }
}
