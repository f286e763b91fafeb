// Stand-in for net.minecraft.world.effect.MobEffect (Minecraft 1.21.1).
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    /**
     * Category and color are dropped; Minecraft's MobEffect keeps both.
     */
    protected MobEffect(MobEffectCategory category, int color) {}

    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public void onEffectStarted(LivingEntity entity, int amplifier) {}
    public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this); return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath(); }
}
