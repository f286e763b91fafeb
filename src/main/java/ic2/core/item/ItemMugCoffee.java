/*
 * Drinking a coffee mug raises speed and haste through ItemBooze.amplify, capped by the mug's
 * level. It may then add nausea based on the higher of the two resulting levels, before
 * ItemMug.emptied returns the empty mug.
 */
package ic2.core.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Cold coffee (0), dark coffee (1) and coffee (2). */
public class ItemMugCoffee extends Item {
    /** Highest speed and haste level by coffee level. */
    private static final int[] MAX_AMPLIFIER = {1, 5, 6};
    public final int level;

    public ItemMugCoffee(Properties properties, int level) {
        super(properties);
        this.level = level;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    /** Speed and haste, one level more per mug; too much of it (less with milk and sugar) makes sick. */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level world, LivingEntity entity) {
        // Intensity level + 1 caps the time: coffee (level 2) can stack up to 300 * (1 + 2 * 3) =
        // 2100 ticks.
        int highest = Math.max(ItemBooze.amplify(entity, MobEffects.MOVEMENT_SPEED, MAX_AMPLIFIER[level], level + 1, 300),
            ItemBooze.amplify(entity, MobEffects.DIG_SPEED, MAX_AMPLIFIER[level], level + 1, 300));
        if (level == 2) {
            // Full coffee allows two more levels before nausea starts.
            highest -= 2;
        }
        if (highest >= 3) {
            // Example: coffee at level 5 gives 5 - 2 = 3, so nausea lasts (3 - 2) * 200 = 200
            // ticks; dark coffee at level 3 gives the same without the reduction.
            entity.addEffect(new MobEffectInstance(MobEffects.CONFUSION, (highest - 2) * 200, 0));
        }
        return ItemMug.emptied(stack, entity);
    }
}
