// Stand-in for Forge 1.12.2's RegistryEvent: only Register, posted once for each registry type.
package net.minecraftforge.event;

import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Register holds one registry and reports its element type through getGenericType.
 */
public class RegistryEvent extends Event {
    public static class Register<T> extends RegistryEvent {
        private final Class<T> type;
        private final IForgeRegistry<T> registry;

        public Register(Class<T> type, IForgeRegistry<T> registry) {
            this.type = type;
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }

        @Override
        public Class<?> getGenericType() {
            return type;
        }
    }
}
