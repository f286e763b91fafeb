// Stand-in for net.neoforged.bus.api.ICancellableEvent (NeoForge 21.1).
package net.neoforged.bus.api;

public interface ICancellableEvent {
    default void setCanceled(boolean canceled) { ((Event) this).isCanceled = canceled; }
    default boolean isCanceled() { return ((Event) this).isCanceled; }
}
