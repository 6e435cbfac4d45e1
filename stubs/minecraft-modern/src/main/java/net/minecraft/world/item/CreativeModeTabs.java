// Stand-in for Minecraft's CreativeModeTabs: only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("combat"));

    private CreativeModeTabs() {}
}
