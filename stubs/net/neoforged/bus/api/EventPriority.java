// Stand-in for net.neoforged.bus.api.EventPriority (NeoForge 21.1).
package net.neoforged.bus.api;

public enum EventPriority {
    NORMAL
}
