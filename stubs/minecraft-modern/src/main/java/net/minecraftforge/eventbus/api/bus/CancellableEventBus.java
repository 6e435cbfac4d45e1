// Stand-in for Forge EventBus 7's CancellableEventBus (listeners return true to cancel): only the members the mod calls.
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Predicate;

public class CancellableEventBus<T> extends EventBus<T> {
    CancellableEventBus() {}

    public static <T> CancellableEventBus<T> create(BusGroup group, Class<T> eventType) { return group.bus(eventType, CancellableEventBus::new); }

    public void addListener(Predicate<T> listener) { listeners.add(listener); }
}
