// Stand-in for net.minecraft.world.damagesource.DamageTypes (Minecraft 1.21.1).
package net.minecraft.world.damagesource;

import java.util.function.BiConsumer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"), LAVA = key("lava"), IN_WALL = key("in_wall"), CACTUS = key("cactus"),
        FALL = key("fall"), GENERIC = key("generic"), MAGIC = key("magic"), MOB_ATTACK = key("mob_attack"), PLAYER_ATTACK = key("player_attack"),
        THROWN = key("thrown"), EXPLOSION = key("explosion"), PLAYER_EXPLOSION = key("player_explosion");

    private static ResourceKey<DamageType> key(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }

    /**
     * Takes a plain BiConsumer here, where Minecraft's bootstrap registers through a
     * BootstrapContext and covers many more types.
     */
    static void bootstrap(BiConsumer<ResourceKey<DamageType>, DamageType> context) {
        context.accept(IN_FIRE, new DamageType("inFire", 0.1F));
        context.accept(ON_FIRE, new DamageType("onFire", 0.0F));
        context.accept(LAVA, new DamageType("lava", 0.1F));
        context.accept(IN_WALL, new DamageType("inWall", 0.0F));
        context.accept(CACTUS, new DamageType("cactus", 0.1F));
        context.accept(FALL, new DamageType("fall", 0.0F));
        context.accept(GENERIC, new DamageType("generic", 0.0F));
        context.accept(MAGIC, new DamageType("magic", 0.0F));
        context.accept(MOB_ATTACK, new DamageType("mob", 0.1F));
        context.accept(PLAYER_ATTACK, new DamageType("player", 0.1F));
        context.accept(THROWN, new DamageType("thrown", 0.1F));
        context.accept(EXPLOSION, new DamageType("explosion", 0.1F));
        context.accept(PLAYER_EXPLOSION, new DamageType("explosion.player", 0.1F));
    }
}
