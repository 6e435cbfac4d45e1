// Stand-in for Forge's FMLClientSetupEvent (on the mod bus): only the members the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class FMLClientSetupEvent {
    public static EventBus<FMLClientSetupEvent> getBus(BusGroup modBus) { return EventBus.create(modBus, FMLClientSetupEvent.class); }
}
