// Stand-in for NeoForge's RegisterKeyMappingsEvent: only the members the mod calls.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> options;

    /** options: the client's key bindings, which the registered mapping joins. */
    public RegisterKeyMappingsEvent(List<KeyMapping> options) { this.options = options; }

    public void register(KeyMapping mapping) { options.add(mapping); }
}
