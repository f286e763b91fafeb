// Stand-in for com.mojang.math.Axis (Minecraft 1.21.1).
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis XP = f -> new Quaternionf().rotationX(f);
    Axis YP = f -> new Quaternionf().rotationY(f);
    Axis ZP = f -> new Quaternionf().rotationZ(f);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
