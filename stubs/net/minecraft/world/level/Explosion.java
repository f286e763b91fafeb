// Stand-in for net.minecraft.world.level.Explosion (Minecraft 1.21.1).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class Explosion {
    /**
     * This constructor is empty and, unlike the real class, keeps none of its arguments.
     */
    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {}

    public enum BlockInteraction { DESTROY }
}
