// Stand-in for Forge's RegistryObject: only the members the mod calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public final class RegistryObject<T> {
    private final Registry<? super T> registry;
    private final Identifier id;

    RegistryObject(Registry<? super T> registry, Identifier id) { this.registry = registry; this.id = id; }

    Identifier id() { return id; }

    /** What the registry holds under the id, once registration has put it there. */
    @SuppressWarnings("unchecked")
    public T get() {
        T value = (T) registry.getValue(id);
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
