// Stand-in for NeoForge FML's FMLClientSetupEvent (mod bus): only the members the mod calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {}
