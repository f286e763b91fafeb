/*
 * Registers a harmful radiation effect that damages the entity with a radiation damage source,
 * more often as the amplifier rises.
 */
package ic2.core.ref;

import ic2.core.util.Ic2DamageSources;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Ic2Effects {
    public static final DeferredRegister<MobEffect> REGISTRY =
            DeferredRegister.create(Registries.MOB_EFFECT, "ic2");

    private Ic2Effects() {}

    public static final DeferredHolder<MobEffect, MobEffect> RADIATION =
            REGISTRY.register("radiation", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x4E9331) {
                @Override
                public boolean applyEffectTick(LivingEntity entity, int amplifier) {
                    // amplifier / 100 is integer division, so amplifiers 0 to 99 deal 0.5 per hit
                    // and 100 deals 1.5.
                    entity.hurt(Ic2DamageSources.get(entity.level(), Ic2DamageSources.RADIATION),
                            amplifier / 100 + 0.5f);
                    // Returning true keeps the effect active after it applies.
                    return true;
                }

                @Override
                public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                    // The interval halves with each amplifier level: 0 gives 25 ticks, 1 gives 12,
                    // 2 gives 6, 3 gives 3, 4 gives 1, and 5 gives 0.
                    int frequency = 25 >> amplifier;
                    // The frequency <= 0 check makes a zero interval apply every tick and keeps
                    // the modulo from dividing by zero.
                    return frequency <= 0 || duration % frequency == 0;
                }
            });
}
