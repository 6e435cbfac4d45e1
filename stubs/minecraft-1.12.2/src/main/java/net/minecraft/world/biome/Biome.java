// Stand-in for Minecraft 1.12.2's Biome: only a registry type here, the mod registers none.
package net.minecraft.world.biome;

public class Biome {
}
