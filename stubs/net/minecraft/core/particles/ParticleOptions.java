// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft 1.21.1).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
