// Stand-in for Forge 1.12.2's FMLInitializationEvent: the second lifecycle step.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
