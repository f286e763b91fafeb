/*
 * Registers IC2's sound events in a deferred register. Each holder comes from register, which uses
 * one name for both the registry entry and the sound id built by IC2.id. The holders resolve to
 * sounds only after REGISTRY has run its registration.
 */
package ic2.core.ref;

import ic2.core.IC2;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** IC2 sound events (assets/ic2/sounds.json); the loops are played by machines through AudioSource. */
public final class Ic2Sounds {
    /**
     * Static fields initialise in textual order, so REGISTRY must stay above the holders.
     * Otherwise register would call into a null register.
     */
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "ic2");

    private Ic2Sounds() {}

    /**
     * Each constant is a holder, not a sound; call get() on it at play time, after registration.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> DYNAMITE_REMOTE = register("dynamite_remote");
    public static final DeferredHolder<SoundEvent, SoundEvent> MACERATOR_LOOP = register("macerator_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> EXTRACTOR_LOOP = register("extractor_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> COMPRESSOR_LOOP = register("compressor_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> ELECTRIC_FURNACE_LOOP = register("electric_furnace_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> INDUCTION_LOOP = register("induction_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> RECYCLER_LOOP = register("recycler_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINER_LOOP = register("miner_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> PUMP_LOOP = register("pump_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> MASS_FABRICATOR_LOOP = register("mass_fabricator_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> GENERATOR_LOOP = register("generator_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> GEOTHERMAL_LOOP = register("geothermal_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> REACTOR_LOOP = register("reactor_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_INTERRUPT = register("machine_interrupt");

    /**
     * Shared by all the constants, so the registry name and the sound id cannot drift apart.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        // A variable-range event: how far the sound is heard grows with the volume it is played
        // at.
        return REGISTRY.register(name, () -> SoundEvent.createVariableRangeEvent(IC2.id(name)));
    }
}
