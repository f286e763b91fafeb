/*
 * Registers the entity types for the mining laser shot, dynamite, the explosive block entity and
 * three boats, all in the MISC category with a client tracking range of 10 chunks. The boats share
 * the boat helper, which passes each Kind into one entity class. Each builder runs only when the
 * deferred register fires.
 */
package ic2.core.ref;

import ic2.core.block.explosive.EntityDynamite;
import ic2.core.block.explosive.EntityIC2Explosive;
import ic2.core.item.boat.EntityIC2Boat;
import ic2.core.item.tool.EntityMiningLaser;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Ic2Entities {
    public static final DeferredRegister<EntityType<?>> REGISTRY =
            DeferredRegister.create(Registries.ENTITY_TYPE, "ic2");

    private Ic2Entities() {}

    /**
     * noSave keeps mining laser entities out of saved chunk data, so they do not come back after a
     * reload; updateInterval(5) sends position updates every 5 ticks.
     */
    public static final Supplier<EntityType<EntityMiningLaser>> MINING_LASER =
            REGISTRY.register("mining_laser", () -> EntityType.Builder.<EntityMiningLaser>of(EntityMiningLaser::new, MobCategory.MISC)
                    .sized(0.8f, 0.8f).clientTrackingRange(10).updateInterval(5).noSave()
                    .build("ic2:mining_laser"));
    public static final Supplier<EntityType<EntityDynamite>> DYNAMITE =
            REGISTRY.register("dynamite", () -> EntityType.Builder.<EntityDynamite>of(EntityDynamite::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f).clientTrackingRange(10).updateInterval(5)
                    .build("ic2:dynamite"));
    /**
     * The 0.98 size is just under one block.
     */
    public static final Supplier<EntityType<EntityIC2Explosive>> IC2_EXPLOSIVE =
            REGISTRY.register("ic2_explosive", () -> EntityType.Builder.<EntityIC2Explosive>of(EntityIC2Explosive::new, MobCategory.MISC)
                    .sized(0.98f, 0.98f).clientTrackingRange(10).updateInterval(5)
                    .build("ic2:ic2_explosive"));
    /**
     * These static fields call boat, which registers through REGISTRY, so REGISTRY must stay
     * declared above them.
     */
    public static final Supplier<EntityType<EntityIC2Boat>> CARBON_BOAT = boat("carbon_boat", EntityIC2Boat.Kind.CARBON);
    public static final Supplier<EntityType<EntityIC2Boat>> RUBBER_BOAT = boat("rubber_boat", EntityIC2Boat.Kind.RUBBER);
    public static final Supplier<EntityType<EntityIC2Boat>> ELECTRIC_BOAT = boat("electric_boat", EntityIC2Boat.Kind.ELECTRIC);

    private static Supplier<EntityType<EntityIC2Boat>> boat(String name, EntityIC2Boat.Kind kind) {
        return REGISTRY.register(name, () -> {
            // The factory lambda captures kind, so one EntityIC2Boat class backs three separate
            // entity types; eye height equals the 0.5625 hitbox height.
            var b = EntityType.Builder.<EntityIC2Boat>of((type, level) -> new EntityIC2Boat(type, level, kind),
                    MobCategory.MISC).sized(1.375f, 0.5625f).eyeHeight(0.5625f).clientTrackingRange(10);
            // Only the electric kind is made fire immune; carbon and rubber boats are not.
            if (kind == EntityIC2Boat.Kind.ELECTRIC) {
                b = b.fireImmune();
            }
            // The id string is built from the same name used for registration, so "carbon_boat"
            // builds as "ic2:carbon_boat".
            return b.build("ic2:" + name);
        });
    }
}
