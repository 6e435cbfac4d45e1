// Stand-in for NeoForge FML's FMLCommonSetupEvent (mod bus): only the members the mod calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {}
