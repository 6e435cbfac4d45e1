// Stand-in for Minecraft's Axis (rotations about a unit axis): only the members the mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis XP = rad -> new Quaternionf().rotationX(rad);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
