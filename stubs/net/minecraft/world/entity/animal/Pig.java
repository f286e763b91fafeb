// Stand-in for net.minecraft.world.entity.animal.Pig (Minecraft 1.21.1).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Pig extends Mob {
    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); setMaxHealthBase(10.0); }
}
