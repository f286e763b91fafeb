// Stand-in for net.minecraft.world.entity.Mob (Minecraft 1.21.1).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    /**
     * Both bodies are empty here; Minecraft's Mob stores these flags.
     */
    public void setNoAi(boolean noAi) {}
    public void setPersistenceRequired() {}
}
