/*
 * Defines a food that can always be eaten and that, when eaten, also clears poison and halves any
 * radiation effect before the normal eating logic runs.
 */
package ic2.core.item;

import ic2.core.ref.Ic2Effects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemTerraWart extends Item {
    public ItemTerraWart(Properties properties) {
        super(properties.food(new FoodProperties.Builder().alwaysEdible().build()));
    }

    /** Eaten: cures poison and halves radiation. */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        entity.removeEffect(MobEffects.POISON);
        MobEffectInstance radiation = entity.getEffect(Ic2Effects.RADIATION);
        if (radiation != null) {
            entity.removeEffect(Ic2Effects.RADIATION);
            // Keeps the level but halves the time, e.g. 600 ticks become 300; a duration of 1
            // would halve to 0, so in that case the effect simply stays removed.
            if (radiation.getDuration() > 1) {
                entity.addEffect(new MobEffectInstance(Ic2Effects.RADIATION, radiation.getDuration() / 2, radiation.getAmplifier()));
            }
        }
        // Called last, so food is applied and the stack shrinks only after the effects are
        // handled.
        return super.finishUsingItem(stack, level, entity);
    }
}
