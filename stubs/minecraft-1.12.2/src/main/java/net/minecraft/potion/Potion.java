// Stand-in for Minecraft 1.12.2's Potion: only a registry type here, the mod registers none.
package net.minecraft.potion;

public class Potion {
}
