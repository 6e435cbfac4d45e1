// Stand-in for Minecraft's Vec3: only the members the mod calls.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 o) { return new Vec3(x - o.x, y - o.y, z - o.z); }
    public double lengthSqr() { return x * x + y * y + z * z; }

    public Vec3 normalize() {
        double l = Math.sqrt(lengthSqr());
        return l < 1.0E-5 ? ZERO : new Vec3(x / l, y / l, z / l);
    }

    /**
     * Prints two decimals without brackets, while Minecraft's Vec3 prints full values in
     * parentheses.
     */
    @Override public String toString() { return String.format(java.util.Locale.ROOT, "%.2f %.2f %.2f", x, y, z); }
}
