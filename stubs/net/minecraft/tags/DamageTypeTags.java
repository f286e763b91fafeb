// Stand-in for net.minecraft.tags.DamageTypeTags (Minecraft 1.21.1): damage type tag keys (members: TagLoader).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor"), IS_FIRE = create("is_fire"), BYPASSES_INVULNERABILITY = create("bypasses_invulnerability"),
        BYPASSES_COOLDOWN = create("bypasses_cooldown"), BYPASSES_EFFECTS = create("bypasses_effects"), BYPASSES_RESISTANCE = create("bypasses_resistance");

    private static TagKey<DamageType> create(String name) { return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }
}
