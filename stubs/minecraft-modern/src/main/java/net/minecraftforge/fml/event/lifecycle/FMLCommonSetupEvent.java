// Stand-in for Forge's FMLCommonSetupEvent (on the mod bus): only the members the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class FMLCommonSetupEvent {
    public static EventBus<FMLCommonSetupEvent> getBus(BusGroup modBus) { return EventBus.create(modBus, FMLCommonSetupEvent.class); }
}
