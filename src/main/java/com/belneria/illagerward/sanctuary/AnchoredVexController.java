/*
 * Marks vexes inside a sanctuary barrier as anchored for a short window, relocating a vex first
 * when its box fails the space check. refreshAnchoredVexes gathers vexes inside the barrier and
 * runs tryAnchor on each. isAnchored and countAnchoredVexes read the tick stamp that tryAnchor
 * writes through AnchoredVexAccess. A stamp lasts 12 ticks, so refreshing every
 * VEX_ANCHOR_CHECK_INTERVAL (5) ticks keeps it unbroken.
 */
package com.belneria.illagerward.sanctuary;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1634;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public final class AnchoredVexController {
    public static final int VEX_ANCHOR_CHECK_INTERVAL = 5;
    private static final int ANCHOR_DURATION_TICKS = 12;
    /**
     * Search offsets are in blocks and ordered nearest first, with zero vertical offset first, so
     * the first passing candidate is the closest in search order.
     */
    private static final double[] HORIZONTAL_SEARCH_DISTANCES = new double[] {0.35D, 0.70D, 1.0D};
    private static final double[] VERTICAL_SEARCH_OFFSETS = new double[] {0.0D, 0.35D, -0.35D, 0.70D, -0.70D};
    private static final class_243[] HORIZONTAL_DIRECTIONS = new class_243[] {
            new class_243(1.0D, 0.0D, 0.0D),
            new class_243(-1.0D, 0.0D, 0.0D),
            new class_243(0.0D, 0.0D, 1.0D),
            new class_243(0.0D, 0.0D, -1.0D)
    };

    private AnchoredVexController() {
    }

    /**
     * The box query is only a coarse prefilter; isInsideBarrier then applies the exact barrier
     * shape.
     */
    public static void refreshAnchoredVexes(class_3218 world, class_2338 totemPos, int radius) {
        class_238 searchArea = SanctuaryGeometry.createSearchArea(totemPos, radius);
        List<class_1634> vexes = world.method_8390(
                class_1634.class,
                searchArea,
                vex -> vex.method_5805()
                        && !vex.method_31481()
                        && SanctuaryGeometry.isInsideBarrier(vex.method_23317(), vex.method_23318(), vex.method_23321(), totemPos, radius)
        );

        for (class_1634 vex : vexes) {
            tryAnchor(world, vex, totemPos, radius);
        }
    }

    /**
     * Returns false whenever the world's field_9236 flag is set. Otherwise the comparison is
     * inclusive, so a stamp of 112 still counts at tick 112.
     */
    public static boolean isAnchored(class_1634 vex) {
        if (vex.method_37908().field_9236) {
            return false;
        }

        return ((AnchoredVexAccess) vex).illagerward$getAnchoredUntilTick() >= vex.method_37908().method_8510();
    }

    /**
     * Applies the same filter as refreshAnchoredVexes plus isAnchored, so only vexes with a
     * current stamp are counted.
     */
    public static int countAnchoredVexes(class_3218 world, class_2338 totemPos, int radius) {
        return world.method_8390(
                class_1634.class,
                SanctuaryGeometry.createSearchArea(totemPos, radius),
                vex -> vex.method_5805()
                        && !vex.method_31481()
                        && isAnchored(vex)
                        && SanctuaryGeometry.isInsideBarrier(vex.method_23317(), vex.method_23318(), vex.method_23321(), totemPos, radius)
        ).size();
    }

    private static void tryAnchor(class_3218 world, class_1634 vex, class_2338 totemPos, int radius) {
        AnchoredVexAccess access = (AnchoredVexAccess) vex;
        // Read before the stamp is renewed, so the larger particle burst fires only on the tick a
        // vex becomes anchored.
        boolean wasAnchored = access.illagerward$getAnchoredUntilTick() >= world.method_8510();

        // If no candidate passes, the vex gets no new stamp and any existing anchor simply runs
        // out.
        if (!isSpaceEmpty(world, vex, vex.method_19538())) {
            class_243 safePosition = findNearestSafePosition(world, vex, totemPos, radius, access.illagerward$getPreviousPosition());
            if (safePosition == null) {
                return;
            }

            vex.method_20620(safePosition.field_1352, safePosition.field_1351, safePosition.field_1350);
        }

        // For example, a vex refreshed at tick 100 stays anchored through tick 112.
        access.illagerward$setAnchoredUntilTick(world.method_8510() + ANCHOR_DURATION_TICKS);
        if (!wasAnchored) {
            class_243 position = vex.method_19538();
            world.method_14199(
                    class_2398.field_11215,
                    position.field_1352,
                    position.field_1351 + (vex.method_17682() * 0.5D),
                    position.field_1350,
                    6,
                    0.20D,
                    0.25D,
                    0.20D,
                    0.01D
            );
        }

        // Adding vex.method_5628() offsets each vex's phase, so vexes puff every 40 ticks but not
        // in unison. floorMod keeps the remainder non-negative.
        if (Math.floorMod(world.method_8510() + vex.method_5628(), 40) == 0) {
            class_243 position = vex.method_19538();
            world.method_14199(
                    class_2398.field_11215,
                    position.field_1352,
                    position.field_1351 + (vex.method_17682() * 0.5D),
                    position.field_1350,
                    1,
                    0.05D,
                    0.08D,
                    0.05D,
                    0.0D
            );
        }
    }

    /**
     * Candidates are tried in a fixed order: the stored previous position, then three points
     * backing away against the velocity, then a grid of 4 directions, 3 distances and 5 heights.
     * It returns the first one inside the barrier with empty space, or null if none qualifies.
     */
    private static class_243 findNearestSafePosition(
            class_3218 world,
            class_1634 vex,
            class_2338 totemPos,
            int radius,
            class_243 previousPosition
    ) {
        List<class_243> candidates = new ArrayList<>();
        if (previousPosition != null) {
            candidates.add(previousPosition);
        }

        class_243 velocity = vex.method_18798();
        // Skips the back-off points when the squared velocity is tiny, since normalizing a
        // near-zero vector gives no usable direction.
        if (velocity.method_1027() > 1.0E-4D) {
            class_243 oppositeMovement = velocity.method_1029().method_1021(-1.0D);
            for (double distance : HORIZONTAL_SEARCH_DISTANCES) {
                candidates.add(vex.method_19538().method_1019(oppositeMovement.method_1021(distance)));
            }
        }

        for (double distance : HORIZONTAL_SEARCH_DISTANCES) {
            for (class_243 direction : HORIZONTAL_DIRECTIONS) {
                for (double verticalOffset : VERTICAL_SEARCH_OFFSETS) {
                    candidates.add(vex.method_19538().method_1019(direction.method_1021(distance)).method_1031(0.0D, verticalOffset, 0.0D));
                }
            }
        }

        for (class_243 candidate : candidates) {
            if (SanctuaryGeometry.isInsideBarrier(candidate.field_1352, candidate.field_1351, candidate.field_1350, totemPos, radius)
                    && isSpaceEmpty(world, vex, candidate)) {
                return candidate;
            }
        }

        return null;
    }

    private static boolean isSpaceEmpty(class_3218 world, class_1634 vex, class_243 candidate) {
        // Shifts the vex's current box by the offset to the candidate, so the check uses the vex's
        // real size.
        class_238 candidateBox = vex.method_5829().method_989(candidate.field_1352 - vex.method_23317(),
                candidate.field_1351 - vex.method_23318(), candidate.field_1350 - vex.method_23321());
        if (!areChunksLoaded(world, candidateBox)) {
            return false;
        }

        return world.method_8587(vex, candidateBox);
    }

    private static boolean areChunksLoaded(class_3218 world, class_238 box) {
        class_2338 min = class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321);
        class_2338 max = class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324);

        for (int x = min.method_10263(); x <= max.method_10263(); x++) {
            for (int z = min.method_10260(); z <= max.method_10260(); z++) {
                // Shifting right by 4 turns block coordinates into chunk coordinates; x = -1 gives
                // chunk -1, and x = 17 gives chunk 1.
                if (!world.method_8393(x >> 4, z >> 4)) {
                    return false;
                }
            }
        }

        return true;
    }
}
