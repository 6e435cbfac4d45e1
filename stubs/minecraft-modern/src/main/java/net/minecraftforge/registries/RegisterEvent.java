// Stand-in for Forge's RegisterEvent (registration time, on the mod bus): only what DeferredRegister needs.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class RegisterEvent {
    public static EventBus<RegisterEvent> getBus(BusGroup modBus) { return EventBus.create(modBus, RegisterEvent.class); }
}
