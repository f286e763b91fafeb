/*
 * Holds keys for IC2's data-driven damage types and builds damage sources from a level's registry.
 */
package ic2.core.util;

import ic2.core.IC2;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

/** IC2 damage types (data/ic2/damage_type/*.json). */
public final class Ic2DamageSources {
    public static final ResourceKey<DamageType> RADIATION = ResourceKey.create(Registries.DAMAGE_TYPE, IC2.id("radiation"));
    public static final ResourceKey<DamageType> ELECTRICITY = ResourceKey.create(Registries.DAMAGE_TYPE, IC2.id("electricity"));

    private Ic2DamageSources() {}

    public static DamageSource get(Level level, ResourceKey<DamageType> key) {
        // Both lookups throw when the type is not in the level's registry. Each call builds a new
        // source with no attacker or position.
        return new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key));
    }
}
