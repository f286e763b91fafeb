// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft 1.21.1): particle type constants registered under minecraft:<name>.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleTypes {
    public static final SimpleParticleType SMOKE = reg("smoke"), LARGE_SMOKE = reg("large_smoke"), FLAME = reg("flame"), EXPLOSION = reg("explosion"),
        EXPLOSION_EMITTER = reg("explosion_emitter"), CLOUD = reg("cloud"), POOF = reg("poof"), CRIT = reg("crit");
    public static final ParticleType<DustParticleOptions> DUST = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "dust", new ParticleType<>(false) {});

    private static SimpleParticleType reg(String name) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType(false)); }
}
