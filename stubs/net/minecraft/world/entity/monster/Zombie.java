// Stand-in for net.minecraft.world.entity.monster.Zombie (Minecraft 1.21.1).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); getAttribute(Attributes.ARMOR).setBaseValue(2.0); }
}
