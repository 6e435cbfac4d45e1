// Stand-in for Forge's ServerStoppingEvent: only the members the mod calls.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record ServerStoppingEvent() {
    public static final EventBus<ServerStoppingEvent> BUS = EventBus.create(BusGroup.DEFAULT, ServerStoppingEvent.class);
}
