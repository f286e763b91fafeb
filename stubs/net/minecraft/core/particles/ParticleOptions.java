// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft 1.21.1): what a particle spawn call passes; particles are not drawn here.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
