/*
 * Steers villagers near a sanctuary's outer edge back inward. Each call searches an enlarged box
 * around the totem and skips villagers outside the barrier's vertical range or the edge band. It
 * sends the rest toward a point inside the edge and pushes those already past the radius.
 */
package com.belneria.illagerward.sanctuary;

import java.util.List;

import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;

public final class VillagerSafetyController {
    private static final double RETURN_MARGIN = 3.0;
    private static final double SAFE_DISTANCE = 3.0;
    private static final double RETURN_SPEED = 1.1;
    private static final double RETURN_PUSH = 0.35;
    private static final int ROUTE_INTERVAL = 20;
    // keepVillagersInside runs once every five ticks
    private static final int CALL_INTERVAL = 5;

    private VillagerSafetyController() {
    }

    public static void keepVillagersInside(class_3218 world, class_2338 totemPos, int radius) {
        // The box is grown by RETURN_MARGIN so that villagers up to three blocks outside the
        // radius are still found.
        class_238 searchArea = SanctuaryGeometry.createSearchArea(totemPos, radius).method_1014(RETURN_MARGIN);

        List<class_1646> villagers = world.method_8390(class_1646.class, searchArea,
                villager -> villager.method_5805() && !villager.method_31481());

        double centerX = totemPos.method_10263() + 0.5;
        double centerZ = totemPos.method_10260() + 0.5;
        double returnDistance = radius - SAFE_DISTANCE;

        for (class_1646 villager : villagers) {
            if (villager.method_23318() < totemPos.method_10264() - SanctuaryGeometry.BARRIER_VERTICAL_RANGE
                    || villager.method_23318() > totemPos.method_10264() + SanctuaryGeometry.BARRIER_VERTICAL_RANGE) {
                continue;
            }

            double deltaX = villager.method_23317() - centerX;
            double deltaZ = villager.method_23321() - centerZ;
            double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

            // Only villagers in the band near the sanctuary edge are steered back
            if (distance < radius - SAFE_DISTANCE || distance > radius + RETURN_MARGIN || distance < 0.0001) {
                continue;
            }

            // The target keeps the villager's direction from the centre but sits at
            // returnDistance. A villager at distance 11 with radius 10 is sent to distance 7.
            double targetX = centerX + deltaX / distance * returnDistance;
            double targetZ = centerZ + deltaZ / distance * returnDistance;

            // Stagger path recalculation across villagers
            if (Math.floorMod(world.method_8510() + villager.method_5628(), ROUTE_INTERVAL) < CALL_INTERVAL) {
                villager.method_5942().method_6337(targetX, villager.method_23318(), targetZ, RETURN_SPEED);
            }

            // The push points toward the centre, with a horizontal size of 0.35.
            if (distance >= radius) {
                villager.method_5762(-deltaX / distance * RETURN_PUSH, 0.05, -deltaZ / distance * RETURN_PUSH);
                villager.field_6037 = true;
            }
        }
    }
}
