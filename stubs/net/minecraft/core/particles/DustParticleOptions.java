// Stand-in for net.minecraft.core.particles.DustParticleOptions (Minecraft 1.21.1): coloured dust particle options.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = scale; }
    public Vector3f getColor() { return color; }
    public float getScale() { return scale; }
    public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
}
