// Stand-in for Forge's RegisterKeyMappingsEvent: only the members the mod calls.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** options: the client's key bindings, which the registered mapping joins. */
public record RegisterKeyMappingsEvent(List<KeyMapping> options) {
    public static final EventBus<RegisterKeyMappingsEvent> BUS = EventBus.create(BusGroup.DEFAULT, RegisterKeyMappingsEvent.class);

    public void register(KeyMapping mapping) { options.add(mapping); }
}
