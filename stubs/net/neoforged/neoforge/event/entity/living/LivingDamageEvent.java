// Stand-in for net.neoforged.neoforge.event.entity.living.LivingDamageEvent (NeoForge 21.1).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source, float originalDamage) { super(entity); this.source = source; }
    public DamageSource getSource() { return source; }

    public static class Pre extends LivingDamageEvent {
        private float newDamage;

        public Pre(LivingEntity entity, DamageSource source, float originalDamage, float newDamage) { super(entity, source, originalDamage); this.newDamage = newDamage; }
        public float getNewDamage() { return newDamage; }
        public void setNewDamage(float newDamage) { this.newDamage = newDamage; }
    }

    public static class Post extends LivingDamageEvent {
        /**
         * Discards both damage values, unlike NeoForge's Post, which exposes getOriginalDamage and
         * getNewDamage.
         */
        public Post(LivingEntity entity, DamageSource source, float originalDamage, float newDamage) { super(entity, source, originalDamage); }
    }
}
