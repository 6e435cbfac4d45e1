// Stand-in for Forge 1.12.2's IForgeRegistry: a registry entries are added to.
package net.minecraftforge.registries;

public interface IForgeRegistry<T> {
    void register(T value);
}
