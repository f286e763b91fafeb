// Stand-in for net.minecraft.core.particles.ParticleType (Minecraft 1.21.1).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * The limiter flag is discarded, while the game's class keeps it.
     */
    protected ParticleType(boolean overrideLimiter) {}
}
