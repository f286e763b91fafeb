/*
 * Handles mugs of brew whose whole state is one int in the Ic2Components.BOOZE component. The
 * static getters pull fields out of that int, and getName and modelIndex display it.
 * finishUsingItem turns it into food and effects, then ItemMug.emptied hands back the empty mug.
 * amplify, which stacks an effect one step per drink, is also used by ItemMugCoffee.
 */
package ic2.core.item;

import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A mug of brew; the value packs type (bits 0-1: 1 beer, 2 rum), amount (2-6), beer solid/hops ratios (7, 10) and time ratio (13+),
 * rum progress (7+).
 */
public class ItemBooze extends Item {
    /**
     * Name parts indexed by the 3-bit solid and hops ratios; the empty middle entries leave that
     * part out of the name.
     */
    private static final String[] SOLID_RATIO = {"Watery ", "Clear ", "Lite ", "", "Strong ", "Thick ", "Stodge ", "X"};
    private static final String[] HOPS_RATIO = {"Soup ", "Alcfree ", "White ", "", "Dark ", "Full ", "Black ", "X"};
    private static final String[] TIME_RATIO = {"Brew", "Youngster", "Beer", "Ale", "Dragonblood", "X"};
    /** Effect duration by solid ratio, strength by time ratio. */
    private static final int[] BASE_DURATION = {300, 600, 900, 1200, 1600, 2000, 2400, 2400};
    private static final float[] BASE_INTENSITY = {0.4F, 0.75F, 1.0F, 1.5F, 2.0F, 2.0F};

    public ItemBooze(Properties properties) {
        super(properties);
    }

    public static int value(ItemStack stack) {
        return stack.getOrDefault(Ic2Components.BOOZE.get(), 0);
    }

    public static ItemStack of(int value) {
        ItemStack stack = new ItemStack(Ic2Items.BOOZE_MUG.get());
        stack.set(Ic2Components.BOOZE.get(), value);
        return stack;
    }

    public static int getTypeOfValue(int value) {
        return value & 3;
    }

    public static int getAmountOfValue(int value) {
        // Five bits from bit 2, so 0 to 31.
        return value >> 2 & 31;
    }

    public static int getSolidRatioOfBeerValue(int value) {
        return value >> 7 & 7;
    }

    public static int getHopsRatioOfBeerValue(int value) {
        return value >> 10 & 7;
    }

    public static int getTimeRatioOfBeerValue(int value) {
        // Not masked: every bit from 13 up counts, so the result can exceed the table sizes, and
        // each caller clamps it.
        return value >> 13;
    }

    public static int getProgressOfRumValue(int value) {
        return value >> 7;
    }

    /** Model variant 0..10 (item property ic2:booze = index / 10). */
    public static int modelIndex(ItemStack stack) {
        int v = value(stack);
        // Rum always takes variant 10; beer takes its time ratio, capped at 9.
        return getTypeOfValue(v) == 2 ? 10 : Math.min(9, getTimeRatioOfBeerValue(v));
    }

    @Override
    public Component getName(ItemStack stack) {
        int v = value(stack);
        if (getTypeOfValue(v) == 2) {
            return Component.literal("Rum");
        }
        // Any type but 2, including 0 and 3, is named as beer. A time ratio of 5 or more clamps to
        // the last entry, which is shown alone. Below that the name is solid + hops + time, e.g.
        // solid 3, hops 3, time 2 (value 19841 with amount 0) gives "" + "" + "Beer" = "Beer".
        int time = Math.min(getTimeRatioOfBeerValue(v), TIME_RATIO.length - 1);
        return Component.literal(time == TIME_RATIO.length - 1
            ? TIME_RATIO[time]
            : SOLID_RATIO[getSolidRatioOfBeerValue(v)] + HOPS_RATIO[getHopsRatioOfBeerValue(v)] + TIME_RATIO[time]);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    /** Beer feeds and slows mining, more of it gives strength; ripe rum protects from fire and harm. */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        int v = value(stack);
        if (getTypeOfValue(v) == 1) {
            int solid = getSolidRatioOfBeerValue(v);
            int hops = getHopsRatioOfBeerValue(v);
            // Example: time ratio 2 and hops 3 give intensity 1.0 and a highest level of (int)
            // (1.0 * 3 * 0.5) = 1; solid 2 lasts 900 ticks.
            float intensity = BASE_INTENSITY[Math.min(getTimeRatioOfBeerValue(v), BASE_INTENSITY.length - 1)];
            int duration = BASE_DURATION[solid];
            int max = (int) (intensity * hops * 0.5F);
            if (entity instanceof Player player) {
                // Fewer hops feed more: hops 3 gives 3 food points, and solid 2 gives a saturation
                // factor of 0.3.
                player.getFoodData().eat(6 - hops, solid * 0.15F);
            }
            // Read before the slowdown is applied, so strength is added only when an earlier
            // drink's slowdown is still running.
            MobEffectInstance slow = entity.getEffect(MobEffects.DIG_SLOWDOWN);
            amplify(entity, MobEffects.DIG_SLOWDOWN, max, intensity, duration);
            if (slow != null) {
                amplify(entity, MobEffects.DAMAGE_BOOST, max, intensity, duration);
            }
        } else if (getTypeOfValue(v) == 2 && getProgressOfRumValue(v) >= 100) {
            amplify(entity, MobEffects.FIRE_RESISTANCE, 0, 1, 6000);
            amplify(entity, MobEffects.DAMAGE_RESISTANCE, 2, 1, 3000);
        }
        return ItemMug.emptied(stack, entity);
    }

    /** Starts the effect, or raises its level up to max and lengthens it up to (1 + 2 intensity) times duration; returns the level. */
    static int amplify(LivingEntity entity, Holder<MobEffect> effect, int max, float intensity, int duration) {
        MobEffectInstance old = entity.getEffect(effect);
        if (old == null) {
            entity.addEffect(new MobEffectInstance(effect, duration, 0));
            return 0;
        }
        // Worked: duration 900, intensity 1, and an old effect at level 0 with 2000 ticks left
        // under max 1 give time = min(2900, 2700) = 2700, and the level becomes 1.
        int time = Math.min(old.getDuration() + duration, (int) (duration * (1 + intensity * 2)));
        int amplifier = old.getAmplifier() < max ? old.getAmplifier() + 1 : old.getAmplifier();
        // The old instance is removed first, so the new one replaces it outright rather than being
        // merged with it.
        entity.removeEffect(effect);
        entity.addEffect(new MobEffectInstance(effect, time, amplifier));
        return amplifier;
    }
}
