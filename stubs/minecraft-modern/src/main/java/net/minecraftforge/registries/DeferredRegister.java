// Stand-in for Forge's DeferredRegister: only the members the mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

/**
 * Keeps named suppliers in insertion order and registers each into the game registry under
 * modid:name every time RegisterEvent is posted on the bus group that register(BusGroup) attached
 * it to.
 */
public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> obj = new RegistryObject<>(registry, Identifier.fromNamespaceAndPath(modid, name));
        entries.put((RegistryObject<T>) obj, supplier);
        return obj;
    }

    /** The entries are created and registered when the loader posts RegisterEvent on this bus group. */
    public void register(BusGroup modBus) {
        RegisterEvent.getBus(modBus).addListener(e -> entries.forEach((obj, supplier) ->
                Registry.register(registry, ResourceKey.create(registry.key(), obj.id()), supplier.get())));
    }
}
