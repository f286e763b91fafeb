// Stand-in for net.minecraft.world.entity.Mob (Minecraft 1.21.1): a living entity with the NoAI and persistence flags.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    public void setPersistenceRequired() {}
    @Override public boolean isEffectiveAi() { return super.isEffectiveAi() && !noAi; }
}
