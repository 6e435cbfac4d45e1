// Stand-in for Forge 1.12.2's EventBus: @SubscribeEvent methods of registered objects (or static ones of classes).
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Game;

public class EventBus {
    private record Listener(Object target, Method method, Type generic) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        StringBuilder names = new StringBuilder();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                Type param = method.getGenericParameterTypes()[0];
                listeners.add(new Listener(target, method,
                        param instanceof ParameterizedType ? ((ParameterizedType) param).getActualTypeArguments()[0] : null));
                names.append(' ').append(method.getName());
            }
        }
        if (names.length() > 0) {
            Game.out("[bus] " + type.getSimpleName() + ":" + names);
        }
    }

    /** Hands the event to each listener of its type; true when it ends cancelled. */
    public boolean post(Event event) {
        // Listeners run in the order they were registered, and SubscribeEvent's priority is never
        // read; Forge orders listeners by that priority.
        for (Listener l : listeners) {
            // Once the event is cancelled, every later listener is skipped; Forge still calls
            // listeners marked to receive cancelled events.
            if (!l.method.getParameterTypes()[0].isInstance(event) || event.isCanceled()
                    || (event.getGenericType() != null && event.getGenericType() != l.generic)) {
                continue;
            }
            try {
                l.method.invoke(l.method.getDeclaringClass().isInstance(l.target) ? l.target : null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
