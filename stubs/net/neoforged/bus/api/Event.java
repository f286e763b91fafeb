// Stand-in for net.neoforged.bus.api.Event (NeoForge 21.1): base of all events; holds the cancel flag ICancellableEvent uses.
package net.neoforged.bus.api;

public abstract class Event {
    boolean isCanceled;
    protected Event() {}
}
