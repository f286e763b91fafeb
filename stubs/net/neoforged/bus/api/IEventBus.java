// Stand-in for net.neoforged.bus.api.IEventBus (NeoForge 21.1).
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);
    void unregister(Object object);
    <T extends Event> T post(T event);
}
