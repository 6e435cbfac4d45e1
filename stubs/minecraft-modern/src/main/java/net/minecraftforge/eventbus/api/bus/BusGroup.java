// Stand-in for Forge EventBus 7's BusGroup (a group of per-event buses): only the members the mod calls.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class BusGroup {
    public static final BusGroup DEFAULT = new BusGroup();
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    private BusGroup() {}

    public static BusGroup create(String name) { return new BusGroup(); }

    @SuppressWarnings("unchecked")
    synchronized <B extends EventBus<?>> B bus(Class<?> eventType, Supplier<B> make) {
        return (B) buses.computeIfAbsent(eventType, t -> make.get());
    }
}
