// Stand-in for Minecraft 1.12.2's BlockPos: a block position, which the mod asks an entity for and never reads.
package net.minecraft.util.math;

public class BlockPos {
    private final int x, y, z;

    /** The block that holds the point. */
    public BlockPos(double x, double y, double z) {
        this.x = (int) Math.floor(x);
        this.y = (int) Math.floor(y);
        this.z = (int) Math.floor(z);
    }
}
