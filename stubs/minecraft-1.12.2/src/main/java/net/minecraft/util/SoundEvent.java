// Stand-in for Minecraft 1.12.2's SoundEvent: only a registry type here, the mod registers none.
package net.minecraft.util;

public class SoundEvent {
}
