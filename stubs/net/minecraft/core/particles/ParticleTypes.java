// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft 1.21.1).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleTypes {
    public static final SimpleParticleType SMOKE = reg("smoke"), FLAME = reg("flame"), EXPLOSION = reg("explosion");

    private static SimpleParticleType reg(String name) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType(false)); }
}
