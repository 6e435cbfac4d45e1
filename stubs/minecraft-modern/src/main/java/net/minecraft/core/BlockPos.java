// Stand-in for Minecraft's BlockPos: only the members the mod calls.
package net.minecraft.core;

/**
 * Equality compares packed longs, so coordinates outside the packed range can match, unlike
 * Minecraft, which compares each coordinate.
 */
public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    /** Packed as Minecraft packs it: 26 bits x, 26 bits z, 12 bits y. */
    public long asLong() { return ((x & 0x3FFFFFFL) << 38) | ((z & 0x3FFFFFFL) << 12) | (y & 0xFFFL); }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.asLong() == asLong(); }
    @Override public int hashCode() { return Long.hashCode(asLong()); }
    @Override public String toString() { return x + " " + y + " " + z; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos set(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
    }
}
