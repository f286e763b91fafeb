// Stand-in for net.neoforged.bus.EventBus (NeoForge 21.1): a lambda listener's event type is found by trying it (a ClassCastException at its cast means "not this type").
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

/**
 * Runs listeners in priority order, skipping canceled events unless a listener opts in; where
 * NeoForge resolves a lambda's event type once at registration, this bus decides per concrete
 * event class at post time and caches the answer in the listener's accepts map.
 */
public class EventBus implements IEventBus {
    private record Listener(Object owner, Class<?> type, Consumer<Event> fn, EventPriority priority, boolean receiveCanceled, Map<Class<?>, Boolean> accepts) {}
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus() {}

    private synchronized void add(Object owner, Class<?> type, Consumer<Event> fn, EventPriority priority, boolean receiveCanceled) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= priority.ordinal()) i++;
        listeners.add(i, new Listener(owner, type, fn, priority, receiveCanceled, new ConcurrentHashMap<>()));
    }

    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (m.isAnnotationPresent(SubscribeEvent.class) && seen.add(m.getName() + java.util.Arrays.toString(m.getParameterTypes()))) methods.add(m);
        if (methods.isEmpty()) throw new IllegalArgumentException(cls + " has no @SubscribeEvent methods, but register was called anyway.");
        for (Method m : methods) {
            if (Modifier.isStatic(m.getModifiers()) != isClass)
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + " to " + (isClass ? "" : "NOT ") + "be static because register() was called with " + (isClass ? "a class type" : "an instance"));
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires a single Event parameter");
            m.setAccessible(true);
            SubscribeEvent a = m.getAnnotation(SubscribeEvent.class);
            Object receiver = isClass ? null : target;
            add(target, m.getParameterTypes()[0], e -> invoke(m, receiver, e), a.priority(), a.receiveCanceled());
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Event> void listen(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
        add(listener, type, (Consumer<Event>) listener, priority, receiveCanceled);
    }
    public <T extends Event> void addListener(Consumer<T> listener) { listen(EventPriority.NORMAL, false, null, listener); }
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) { listen(EventPriority.NORMAL, false, eventType, listener); }

    public synchronized void unregister(Object object) { listeners.removeIf(l -> l.owner == object); }

    public <T extends Event> T post(T event) {
        for (Listener l : listeners) {
            if (event instanceof ICancellableEvent c && c.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.fn.accept(event);
                continue;
            }
            Boolean accepts = l.accepts.get(event.getClass());
            if (accepts == Boolean.FALSE) continue;
            if (accepts == Boolean.TRUE) { dispatch(l.fn, event); continue; }
            try {
                dispatch(l.fn, event);
                l.accepts.put(event.getClass(), Boolean.TRUE);
            } catch (ClassCastException ex) {
                StackTraceElement[] st = ex.getStackTrace();
                // The exception counts as a mismatch only if it comes from dispatch itself or from
                // the lambda's accept bridge directly under dispatch; one thrown inside the
                // listener's body is rethrown.
                boolean own = st.length == 0 || isDispatch(st[0]) || st.length > 1 && isDispatch(st[1]) && st[0].getMethodName().equals("accept");
                if (!own) throw ex;
                l.accepts.put(event.getClass(), Boolean.FALSE);
            }
        }
        return event;
    }

    private static void dispatch(Consumer<Event> fn, Event event) { fn.accept(event); }
    private static boolean isDispatch(StackTraceElement e) { return e.getClassName().equals(EventBus.class.getName()) && e.getMethodName().equals("dispatch"); }
}
