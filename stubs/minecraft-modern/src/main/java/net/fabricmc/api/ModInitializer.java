// Stand-in for Fabric Loader's ModInitializer: only the members the mod calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
