/*
 * Removes every projectile whose method_24921() is a class_1604 as soon as one movement step
 * crosses the edge of any given barrier, in either direction. Each call copies the world's
 * entities and compares each matching projectile's previous and current positions against every
 * barrier. It emits two particle bursts at the crossing point and returns how many projectiles
 * were removed.
 */
package com.belneria.illagerward.sanctuary;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1604;
import net.minecraft.class_1665;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public final class ProjectileBarrierController {
    private ProjectileBarrierController() {
    }

    public static int blockPillagerProjectiles(
        class_3218 world,
        List<ActiveSanctuaryBarriers.Barrier> barriers
    ) {
        int blockedCount = 0;

        List<class_1297> entities = new ArrayList<>();
        world.method_27909().forEach(entities::add);

        for (class_1297 entity : entities) {
            if (!(entity instanceof class_1665 projectile)
                || !(projectile.method_24921() instanceof class_1604)) {
                continue;
            }

            class_243 currentPosition = projectile.method_19538();
            // field_6014, field_6036 and field_5969 are read as the previous x, y and z, so
            // exactly one movement step is tested.
            class_243 previousPosition = new class_243(
                projectile.field_6014,
                projectile.field_6036,
                projectile.field_5969
            );

            for (ActiveSanctuaryBarriers.Barrier barrier : barriers) {
                if (!crossedBarrier(previousPosition, currentPosition, barrier.pos(), barrier.radius())) {
                    continue;
                }

                world.method_14199(
                    class_2398.field_29644,
                    currentPosition.field_1352,
                    currentPosition.field_1351,
                    currentPosition.field_1350,
                    6,
                    0.15D,
                    0.15D,
                    0.15D,
                    0.03D
                );

                world.method_14199(
                    class_2398.field_11215,
                    currentPosition.field_1352,
                    currentPosition.field_1351,
                    currentPosition.field_1350,
                    4,
                    0.20D,
                    0.20D,
                    0.20D,
                    0.01D
                );

                projectile.method_31472();
                blockedCount++;
                // Stopping after the first matching barrier means a projectile is removed and
                // counted once, even where barriers overlap.
                break;
            }
        }

        return blockedCount;
    }

    /**
     * True when exactly one of the two points is inside the cylinder. Entering and leaving both
     * count, while a step that stays inside or stays outside does not.
     */
    private static boolean crossedBarrier(
        class_243 previousPosition,
        class_243 currentPosition,
        class_2338 totemPos,
        int radius
    ) {
        return SanctuaryGeometry.isInsideBarrier(
            previousPosition.field_1352,
            previousPosition.field_1351,
            previousPosition.field_1350,
            totemPos,
            radius
        ) != SanctuaryGeometry.isInsideBarrier(
            currentPosition.field_1352,
            currentPosition.field_1351,
            currentPosition.field_1350,
            totemPos,
            radius
        );
    }
}
