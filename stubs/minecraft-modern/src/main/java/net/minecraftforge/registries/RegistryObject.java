// Stand-in for Forge's RegistryObject: only the members the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.Identifier;

public final class RegistryObject<T> {
    private final Identifier id;
    private T value;

    RegistryObject(Identifier id) { this.id = id; }

    Identifier id() { return id; }

    void set(T value) { this.value = value; }

    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
