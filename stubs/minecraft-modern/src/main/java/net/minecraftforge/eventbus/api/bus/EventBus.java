// Stand-in for Forge EventBus 7's EventBus (the bus of one event type): only the members the mod calls.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EventBus<T> {
    /** Each listener answers whether it cancels the event. */
    protected final List<Predicate<T>> listeners = new ArrayList<>();

    EventBus() {}

    public static <T> EventBus<T> create(BusGroup group, Class<T> eventType) { return group.bus(eventType, EventBus::new); }

    public void addListener(Consumer<T> listener) {
        listeners.add(e -> {
            listener.accept(e);
            return false;
        });
    }

    /** Calls the listeners in order; true when one cancelled the event (which stops the rest). */
    public boolean post(T event) {
        for (Predicate<T> l : List.copyOf(listeners)) if (l.test(event)) return true;
        return false;
    }
}
