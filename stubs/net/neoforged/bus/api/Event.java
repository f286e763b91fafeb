// Stand-in for net.neoforged.bus.api.Event (NeoForge 21.1).
package net.neoforged.bus.api;

public abstract class Event {
    boolean isCanceled;
    protected Event() {}
}
