/*
 * Defines the barrier as a vertical cylinder around the totem block's centre, radius wide and
 * reaching 16 blocks above and below the totem. It also builds an axis-aligned box enclosing that
 * cylinder for entity queries.
 */
package com.belneria.illagerward.sanctuary;

import net.minecraft.class_2338;
import net.minecraft.class_238;

public final class SanctuaryGeometry {
    public static final int BARRIER_VERTICAL_RANGE = 16;

    private SanctuaryGeometry() {
    }

    public static class_238 createSearchArea(class_2338 totemPos, int radius) {
        double centerX = totemPos.method_10263() + 0.5D;
        double centerZ = totemPos.method_10260() + 0.5D;

        // A square box with side 2 × radius. It includes corners outside the circle, so callers
        // still apply isInsideBarrier.
        return new class_238(
            centerX - radius,
            totemPos.method_10264() - BARRIER_VERTICAL_RANGE,
            centerZ - radius,
            centerX + radius,
            totemPos.method_10264() + BARRIER_VERTICAL_RANGE,
            centerZ + radius
        );
    }

    public static boolean isInsideBarrier(double x, double y, double z, class_2338 totemPos, int radius) {
        double centerX = totemPos.method_10263() + 0.5D;
        double centerZ = totemPos.method_10260() + 0.5D;
        double deltaX = x - centerX;
        double deltaZ = z - centerZ;

        // The horizontal test is strict and the vertical bounds are inclusive. Example: with the
        // totem at (0, 64, 0) and radius 8, the point (5.5, 70, 6.5) gives 25 + 36 = 61 < 64 and
        // is inside. A point exactly 8 away is outside.
        return (deltaX * deltaX) + (deltaZ * deltaZ) < radius * radius
            && y >= totemPos.method_10264() - BARRIER_VERTICAL_RANGE
            && y <= totemPos.method_10264() + BARRIER_VERTICAL_RANGE;
    }
}
