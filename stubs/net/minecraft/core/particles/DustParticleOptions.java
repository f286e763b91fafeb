// Stand-in for net.minecraft.core.particles.DustParticleOptions (Minecraft 1.21.1).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    /**
     * The color and scale are dropped, while the game's class stores both.
     */
    public DustParticleOptions(Vector3f color, float scale) {}
}
