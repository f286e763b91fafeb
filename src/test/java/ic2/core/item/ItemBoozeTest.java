/*
 * Drinks from a fake player by calling finishUsingItem directly and checks the results. Beer given
 * as a packed int must feed, slow mining and, on a second mug, give strength. A third packed value
 * must not give fire resistance. The fourth dark coffee in a row must cause nausea and haste at
 * amplifier 3. Terra wart must cure poison, halve radiation and use up one item.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Effects;
import ic2.core.ref.Ic2Items;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemBoozeTest extends ModTest {
    /**
     * A new drinker for each test instance, so effects from one test do not carry into another.
     */
    private final ServerPlayer drinker = player("drinker").player;

    private ItemStack drink(ItemStack stack) {
        return stack.getItem().finishUsingItem(stack, level, drinker);
    }

    @Test
    void beerFeedsAndSlowsMiningAndASecondOneGivesStrength() {
        // Five fields packed at bit offsets 0, 2, 7, 10 and 13 into one int that ItemBooze.of
        // turns into a mug.
        int beer = 1 | 4 << 2 | 3 << 7 | 2 << 10 | 2 << 13;
        drinker.getFoodData().setFoodLevel(10);
        // The returned stack must be an empty mug, and food must go from 10 to 14.
        assertTrue(drink(ItemBooze.of(beer)).is(Ic2Items.EMPTY_MUG.get()));
        assertEquals(14, drinker.getFoodData().getFoodLevel());
        assertTrue(drinker.hasEffect(MobEffects.DIG_SLOWDOWN) && !drinker.hasEffect(MobEffects.DAMAGE_BOOST));
        drink(ItemBooze.of(beer));
        assertTrue(drinker.hasEffect(MobEffects.DAMAGE_BOOST));
        // Fields at offsets 0, 2 and 7 only; this drink must not give fire resistance.
        drink(ItemBooze.of(2 | 4 << 2 | 99 << 7));
        assertFalse(drinker.hasEffect(MobEffects.FIRE_RESISTANCE), "unripe rum");
    }

    @Test
    void theFourthDarkCoffeeInARowMakesSick() {
        // Three coffees each return an empty mug and must not yet cause nausea.
        for (int i = 0; i < 3; i++) {
            assertTrue(drink(new ItemStack(Ic2Items.DARK_COFFEE.get())).is(Ic2Items.EMPTY_MUG.get()));
        }
        assertFalse(drinker.hasEffect(MobEffects.CONFUSION));
        drink(new ItemStack(Ic2Items.DARK_COFFEE.get()));
        assertTrue(drinker.hasEffect(MobEffects.CONFUSION));
        // After the fourth coffee, haste must be at amplifier 3.
        assertEquals(3, drinker.getEffect(MobEffects.DIG_SPEED).getAmplifier());
    }

    @Test
    void terraWartCuresPoisonAndHalvesRadiation() {
        drinker.addEffect(new MobEffectInstance(MobEffects.POISON, 400));
        drinker.addEffect(new MobEffectInstance(Ic2Effects.RADIATION, 1000));
        ItemStack warts = new ItemStack(Ic2Items.TERRA_WART.get(), 2);
        // A stack of 2 is used: poison must be gone, radiation must drop from 1000 to 500 ticks,
        // and the stack must shrink to 1.
        drink(warts);
        assertFalse(drinker.hasEffect(MobEffects.POISON));
        assertEquals(500, drinker.getEffect(Ic2Effects.RADIATION).getDuration());
        assertEquals(1, warts.getCount());
    }
}
