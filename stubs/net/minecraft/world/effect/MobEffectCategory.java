// Stand-in for net.minecraft.world.effect.MobEffectCategory (Minecraft 1.21.1): beneficial, harmful or neutral.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
