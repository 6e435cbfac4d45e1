// Stand-in for Minecraft 1.12.2's AxisAlignedBB: only the members the mod calls.
package net.minecraft.util.math;

public class AxisAlignedBB {
    public final double minX, field_72338_b, minZ, maxX, field_72337_e, maxZ;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        field_72338_b = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        field_72337_e = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    /** Offset. */
    public AxisAlignedBB func_72317_d(double x, double y, double z) {
        return new AxisAlignedBB(minX + x, field_72338_b + y, minZ + z, maxX + x, field_72337_e + y, maxZ + z);
    }

    /** Grown by the value on every side. */
    public AxisAlignedBB func_186662_g(double v) {
        return new AxisAlignedBB(minX - v, field_72338_b - v, minZ - v, maxX + v, field_72337_e + v, maxZ + v);
    }

    /** Overlap with a volume; touching faces do not count. */
    public boolean func_72326_a(AxisAlignedBB o) {
        return minX < o.maxX && maxX > o.minX && field_72338_b < o.field_72337_e
                && field_72337_e > o.field_72338_b && minZ < o.maxZ && maxZ > o.minZ;
    }
}
