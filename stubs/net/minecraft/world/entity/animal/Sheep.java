// Stand-in for net.minecraft.world.entity.animal.Sheep (Minecraft 1.21.1).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Sheep extends Mob {
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); setMaxHealthBase(8.0); }

    public boolean isSheared() { return sheared; }
}
