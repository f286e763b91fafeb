// Stand-in for net.minecraft.world.item.ProjectileItem (Minecraft 1.21.1).
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * The real interface also has default dispenser methods, which this stub leaves out.
 */
public interface ProjectileItem {
    Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction);
}
