// Stand-in for Minecraft 1.12.2's BlockPos: a block position, which the mod asks an entity for and never reads.
package net.minecraft.util.math;

public class BlockPos {
}
