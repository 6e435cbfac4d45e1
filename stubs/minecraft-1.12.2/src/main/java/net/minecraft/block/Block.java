// Stand-in for Minecraft 1.12.2's Block: only a registry type here, the mod registers none.
package net.minecraft.block;

public class Block {
}
