// Stand-in for Minecraft 1.12.2's SPacketPlayerPosLook: the position a client is moved to.
package net.minecraft.network.play.server;

import java.util.Set;

public class SPacketPlayerPosLook {
    private final double x, y, z;

    public SPacketPlayerPosLook(double x, double y, double z, float yaw, float pitch, Set<?> relative, int teleportId) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "position " + x + " " + y + " " + z;
    }
}
