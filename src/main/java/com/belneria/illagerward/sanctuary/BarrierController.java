/*
 * Pushes raiders of an active raid out of a cylindrical barrier around a totem, using a per-raider
 * cycle of lift, launch and cooldown. expelRaiders picks the raid's raiders inside the barrier and
 * passes each one to expelRaider. expelRaider keeps each raider's timing in the shared
 * LAUNCH_STATES map: a 40-tick upward lift, then an outward launch that is stronger deeper inside,
 * then a 20-tick cooldown. After three launches, or when method_5757() is true or a coordinate is
 * not finite, it switches to teleporting the raider to a checked spot just outside the radius.
 * Only launches and teleports count as expulsions, and only those play a sound.
 */
package com.belneria.illagerward.sanctuary;

import com.belneria.illagerward.registry.ModSounds;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.class_1584;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_3763;
import net.minecraft.class_3765;

public final class BarrierController {
    private static final double SAFETY_MARGIN = 1.5D;
    private static final double BASE_HORIZONTAL_LAUNCH_STRENGTH = 2.2D;
    private static final double ADDITIONAL_HORIZONTAL_LAUNCH_STRENGTH = 1.3D;
    private static final double LAUNCH_ANGLE_DEGREES = 30.0D;
    /**
     * tan 30° ≈ 0.577, so vertical launch speed is about 58% of horizontal speed before any
     * class_1584 scaling.
     */
    private static final double LAUNCH_VERTICAL_RATIO = Math.tan(Math.toRadians(LAUNCH_ANGLE_DEGREES));
    private static final double LIFT_VERTICAL_VELOCITY = 0.25D;
    private static final double RAVAGER_HORIZONTAL_MULTIPLIER = 0.85D;
    private static final double RAVAGER_VERTICAL_MULTIPLIER = 0.65D;
    private static final double FALLBACK_PUSH = 1.0D;
    private static final int LIFT_DURATION_TICKS = 40;
    private static final int LAUNCH_COOLDOWN_TICKS = 20;
    /**
     * 100 ticks. If a new lift starts more than this long after the cooldown ended, the attempt
     * counter restarts at zero, so only launches in close succession count toward the fallback.
     */
    private static final int ATTEMPT_RESET_TICKS = LAUNCH_COOLDOWN_TICKS * 5;
    /**
     * shouldUseTeleportFallback checks this only after the cooldown following the third launch has
     * passed.
     */
    private static final int MAX_LAUNCH_ATTEMPTS_BEFORE_FALLBACK = 3;
    /**
     * Horizontal rotations that findSafeDestination tries, in order: straight outward, then ±15°,
     * ±30° and ±45°.
     */
    private static final double[] ANGLE_OFFSETS = {
        0.0D, Math.PI / 12.0D, -Math.PI / 12.0D, Math.PI / 6.0D,
        -Math.PI / 6.0D, Math.PI / 4.0D, -Math.PI / 4.0D
    };
    /**
     * Vertical offsets from the raider's current height, nearest first, tried for each angle.
     */
    private static final int[] Y_OFFSETS = {0, 1, -1, 2, -2};
    /**
     * Timing for each raider, keyed by entity. In a WeakHashMap an entry can vanish once nothing
     * else holds the raider, and the raider then restarts with a fresh LaunchState. Entries are
     * also removed after a successful teleport.
     */
    private static final Map<class_3763, LaunchState> LAUNCH_STATES = new WeakHashMap<>();

    private BarrierController() {
    }

    /**
     * Returns how many raiders were launched or teleported during this call, or 0 when activeRaid
     * fails RaidDetector.isValidActiveRaid. Raiders that are mid-lift or in cooldown are still
     * processed but not counted.
     */
    public static int expelRaiders(class_3218 world, class_2338 totemPos, int radius, class_3765 activeRaid) {
        if (!RaidDetector.isValidActiveRaid(activeRaid)) {
            return 0;
        }

        // The box only narrows the entity query; the predicate then applies the exact cylinder
        // test and the raid match.
        class_238 searchArea = SanctuaryGeometry.createSearchArea(totemPos, radius);
        List<class_3763> raiders = world.method_8390(
            class_3763.class,
            searchArea,
            entity -> isRelatedRaider(entity, activeRaid)
                && SanctuaryGeometry.isInsideBarrier(
                    entity.method_23317(),
                    entity.method_23318(),
                    entity.method_23321(),
                    totemPos,
                    radius
                )
        );

        int expelledCount = 0;
        for (class_3763 raider : raiders) {
            // The sound plays only for counted expulsions, not on each lift step.
            if (expelRaider(world, raider, totemPos, radius)) {
                expelledCount++;
                playImpulseSound(world, raider);
            }
        }

        return expelledCount;
    }

    private static void playImpulseSound(class_3218 world, class_3763 raider) {
        // class_1584 raiders get the heavy sound at volume 0.9; all other raiders get the light
        // sound at 0.75. Both play at pitch 1.0.
        boolean heavyRaider = raider instanceof class_1584;
        class_3414 sound = heavyRaider
            ? ModSounds.IMPULSE_HEAVY_MOBS
            : ModSounds.IMPULSE_LIGHT_MOBS;

        world.method_43128(
            null,
            raider.method_23317(),
            raider.method_23318(),
            raider.method_23321(),
            sound,
            class_3419.field_15245,
            heavyRaider ? 0.9F : 0.75F,
            1.0F
        );
    }

    /**
     * Accepts only raiders that pass method_5805(), fail method_31481(), and whose method_16478()
     * is this same raid instance, compared by reference.
     */
    private static boolean isRelatedRaider(class_3763 entity, class_3765 activeRaid) {
        return entity.method_5805()
            && !entity.method_31481()
            && entity.method_16478() == activeRaid;
    }

    /**
     * Runs one step of the cycle and returns true only when the raider was launched or teleported
     * in this step. Example with one call per tick starting at tick t: t starts the lift, t+1 to
     * t+39 keep lifting, t+40 launches and sets nextLaunchTick to t+60, and t+60 starts the next
     * lift.
     */
    private static boolean expelRaider(class_3218 world, class_3763 raider, class_2338 totemPos, int radius) {
        // The direction is recomputed from the current position on every step, so the launch
        // points away from wherever the lift left the raider.
        class_243 direction = outwardDirection(raider, totemPos);
        LaunchState launchState = LAUNCH_STATES.computeIfAbsent(raider, ignored -> new LaunchState());
        long currentTime = world.method_8510();

        // A raider that was not processed for a while starts over instead of resuming an old lift.
        if (currentTime - launchState.lastProcessedTick > LIFT_DURATION_TICKS + LAUNCH_COOLDOWN_TICKS) {
            launchState.resetLift();
        }
        // This is stamped after the staleness check so that the gap is measured from the previous
        // step.
        launchState.lastProcessedTick = currentTime;

        // This is checked before the lift logic, so a raider that meets a fallback condition
        // abandons any lift in progress.
        if (shouldUseTeleportFallback(raider, launchState, currentTime)) {
            return teleportToSafety(world, raider, totemPos, radius, direction, launchState, currentTime);
        }

        // Raiders are lifted for a short time before being launched outward.
        if (launchState.isLifting()) {
            if (currentTime - launchState.liftStartTick < LIFT_DURATION_TICKS) {
                applyLift(raider);
                return false;
            }

            // Clearing the lift here means the next step sees a raider that is not lifting, and
            // that step waits on the cooldown set by launchRaider.
            launchState.resetLift();
            return launchRaider(world, raider, totemPos, radius, direction, launchState, currentTime);
        }

        // During cooldown the step changes nothing and reports no expulsion.
        if (currentTime < launchState.nextLaunchTick) {
            return false;
        }

        // A long gap since the cooldown ended makes earlier launches stale, so the fallback
        // counter restarts.
        if (currentTime - launchState.nextLaunchTick > ATTEMPT_RESET_TICKS) {
            launchState.launchAttempts = 0;
        }

        // The lift starts on this same step, which the 40-tick window counts as tick 0.
        launchState.startLift(currentTime);
        applyLift(raider);
        return false;
    }

    private static boolean launchRaider(
        class_3218 world,
        class_3763 raider,
        class_2338 totemPos,
        int radius,
        class_243 direction,
        LaunchState launchState,
        long currentTime
    ) {
        class_243 launchVelocity = calculateLaunchVelocity(raider, totemPos, radius, direction);
        raider.method_5942().method_6340();
        raider.method_18799(launchVelocity);
        raider.field_6037 = true;
        // Only launches set the cooldown and add an attempt, apart from the teleport branch that
        // finds no destination. Lifting alone never counts as an attempt.
        launchState.nextLaunchTick = currentTime + LAUNCH_COOLDOWN_TICKS;
        launchState.launchAttempts++;
        emitLaunchParticles(world, raider, direction);

        return true;
    }

    /**
     * Sets the velocity to (0, 0.25, 0) on every lift step, which replaces any horizontal motion
     * with zero each time.
     */
    private static void applyLift(class_3763 raider) {
        raider.method_5942().method_6340();
        raider.method_18800(0.0D, LIFT_VERTICAL_VELOCITY, 0.0D);
        raider.field_6037 = true;
    }

    /**
     * True when method_5757() holds, when any coordinate is NaN or infinite, or when the cooldown
     * is over and at least three launches have been made. The attempts branch waits for
     * nextLaunchTick, so the third launch gets its full cooldown before a teleport.
     */
    private static boolean shouldUseTeleportFallback(class_3763 raider, LaunchState launchState, long currentTime) {
        return raider.method_5757()
            || !isFinitePosition(raider)
            || (currentTime >= launchState.nextLaunchTick
                && launchState.launchAttempts >= MAX_LAUNCH_ATTEMPTS_BEFORE_FALLBACK);
    }

    /**
     * Always returns true, so both branches count as an expulsion and play a sound. On success the
     * raider's state is dropped, and it starts fresh if it re-enters. With no destination it only
     * gets an outward push and a cooldown; launchAttempts is kept, so the fallback fires again
     * once the cooldown ends.
     */
    private static boolean teleportToSafety(
        class_3218 world,
        class_3763 raider,
        class_2338 totemPos,
        int radius,
        class_243 direction,
        LaunchState launchState,
        long currentTime
    ) {
        launchState.resetLift();
        Optional<class_243> safeDestination = findSafeDestination(world, raider, totemPos, radius, direction);

        if (safeDestination.isPresent()) {
            class_243 destination = safeDestination.get();
            // Particles are emitted before the move, so raider.method_19538() is still the old
            // position.
            emitFallbackParticles(world, raider.method_19538(), destination);
            raider.method_20620(destination.field_1352, destination.field_1351, destination.field_1350);
            raider.method_18800(direction.field_1352 * FALLBACK_PUSH, 0.10D, direction.field_1350 * FALLBACK_PUSH);
            raider.field_6037 = true;
            LAUNCH_STATES.remove(raider);

            return true;
        }

        raider.method_18800(direction.field_1352 * FALLBACK_PUSH, 0.20D, direction.field_1350 * FALLBACK_PUSH);
        raider.field_6037 = true;
        launchState.nextLaunchTick = currentTime + LAUNCH_COOLDOWN_TICKS;

        return true;
    }

    /**
     * Example: with radius 10 and a raider 4 blocks from the centre, depthFactor is 0.6,
     * horizontal is 2.2 + 1.3 × 0.6 = 2.98, and vertical is 2.98 × 0.577 ≈ 1.72. A class_1584
     * raider gets about 2.53 and 1.12 instead. Horizontal strength ranges from 2.2 at the edge to
     * 3.5 at the centre.
     */
    private static class_243 calculateLaunchVelocity(class_3763 raider, class_2338 totemPos, int radius, class_243 direction) {
        double horizontalDistance = Math.sqrt(squaredHorizontalDistance(
            raider.method_23317(),
            raider.method_23321(),
            totemPos.method_10263() + 0.5D,
            totemPos.method_10260() + 0.5D
        ));

        // Raiders deeper inside the barrier are launched harder.
        double depthFactor = clamp((radius - horizontalDistance) / radius, 0.0D, 1.0D);
        double horizontalStrength = BASE_HORIZONTAL_LAUNCH_STRENGTH
            + ADDITIONAL_HORIZONTAL_LAUNCH_STRENGTH * depthFactor;
        // Vertical strength comes from horizontal strength before the class_1584 multipliers are
        // applied. Those multipliers scale the two parts differently, which flattens the angle
        // from 30° to about 24°.
        double verticalStrength = horizontalStrength * LAUNCH_VERTICAL_RATIO;

        if (raider instanceof class_1584) {
            horizontalStrength *= RAVAGER_HORIZONTAL_MULTIPLIER;
            verticalStrength *= RAVAGER_VERTICAL_MULTIPLIER;
        }

        // direction has unit length and zero y, so the horizontal speed equals horizontalStrength.
        return new class_243(
            direction.field_1352 * horizontalStrength,
            verticalStrength,
            direction.field_1350 * horizontalStrength
        );
    }

    private static boolean isFinitePosition(class_3763 raider) {
        return Double.isFinite(raider.method_23317())
            && Double.isFinite(raider.method_23318())
            && Double.isFinite(raider.method_23321());
    }

    /**
     * Returns a unit vector in the x–z plane pointing from the totem block's centre to the raider;
     * its y is always 0.
     */
    private static class_243 outwardDirection(class_3763 raider, class_2338 totemPos) {
        double x = raider.method_23317() - (totemPos.method_10263() + 0.5D);
        double z = raider.method_23321() - (totemPos.method_10260() + 0.5D);
        double length = Math.sqrt(x * x + z * z);

        // Below this length, normalising would divide by nearly zero, so a fixed axis is chosen
        // instead.
        if (length > 0.0001D) {
            return new class_243(x / length, 0.0D, z / length);
        }

        // Raider stands on the totem's axis: pick a direction from its entity id.
        return switch (Math.floorMod(raider.method_5628(), 4)) {
            // floorMod keeps negative ids within 0..3, so every id maps to one axis and the choice
            // stays stable from step to step.
            case 0 -> new class_243(1.0D, 0.0D, 0.0D);
            case 1 -> new class_243(-1.0D, 0.0D, 0.0D);
            case 2 -> new class_243(0.0D, 0.0D, 1.0D);
            default -> new class_243(0.0D, 0.0D, -1.0D);
        };
    }

    /**
     * Searches a ring just outside the barrier, starting with the outward direction at the
     * raider's own height. Returns the first of up to 35 candidates (7 angles × 5 heights) that
     * passes isSafeDestination.
     */
    private static Optional<class_243> findSafeDestination(
        class_3218 world,
        class_3763 raider,
        class_2338 totemPos,
        int radius,
        class_243 direction
    ) {
        double centerX = totemPos.method_10263() + 0.5D;
        double centerZ = totemPos.method_10260() + 0.5D;
        // Example: radius 10 and a method_17681() of 0.6 give 10 + 1.5 + 0.3 = 11.8. Along the
        // chosen direction, the box's near edge then sits 1.5 past the radius.
        double targetDistance = radius + SAFETY_MARGIN + raider.method_17681() / 2.0D;

        for (double angleOffset : ANGLE_OFFSETS) {
            class_243 candidateDirection = rotateHorizontally(direction, angleOffset);

            for (int yOffset : Y_OFFSETS) {
                class_243 candidate = new class_243(
                    centerX + candidateDirection.field_1352 * targetDistance,
                    raider.method_23318() + yOffset,
                    centerZ + candidateDirection.field_1350 * targetDistance
                );

                if (isSafeDestination(world, raider, candidate)) {
                    return Optional.of(candidate);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * A standard 2D rotation in the x–z plane. A unit input stays unit length, so the candidate
     * keeps targetDistance.
     */
    private static class_243 rotateHorizontally(class_243 direction, double angle) {
        double cosine = Math.cos(angle);
        double sine = Math.sin(angle);

        return new class_243(
            direction.field_1352 * cosine - direction.field_1350 * sine,
            0.0D,
            direction.field_1352 * sine + direction.field_1350 * cosine
        );
    }

    /**
     * Shifts the raider's current method_5829() box by the offset to the candidate, so the
     * candidate takes the place of the raider's current position. The spot is rejected if
     * method_8587 fails for that box, if the box touches a hazard, or if the ground beneath it is
     * not solid.
     */
    private static boolean isSafeDestination(class_3218 world, class_3763 raider, class_243 candidate) {
        class_238 candidateBox = raider.method_5829().method_989(
            candidate.field_1352 - raider.method_23317(),
            candidate.field_1351 - raider.method_23318(),
            candidate.field_1350 - raider.method_23321()
        );

        if (!world.method_8587(raider, candidateBox) || containsHazard(world, candidateBox)) {
            return false;
        }

        return hasSolidSupport(world, candidateBox);
    }

    /**
     * Samples a 3×3 grid 0.01 below the box bottom. All nine blocks must pass method_26212 and be
     * hazard-free, so an overhang under any corner rejects the spot. The inset is at most 0.10 and
     * at most a quarter of the width or depth; a 0.6-wide box is sampled at 0.1, 0.3 and 0.5 from
     * its min edge.
     */
    private static boolean hasSolidSupport(class_3218 world, class_238 box) {
        double supportY = box.field_1322 - 0.01D;
        double inset = Math.min(
            0.10D,
            Math.min((box.field_1320 - box.field_1323) / 4.0D, (box.field_1324 - box.field_1321) / 4.0D)
        );

        double[] xPositions = {box.field_1323 + inset, (box.field_1323 + box.field_1320) / 2.0D, box.field_1320 - inset};
        double[] zPositions = {box.field_1321 + inset, (box.field_1321 + box.field_1324) / 2.0D, box.field_1324 - inset};

        for (double x : xPositions) {
            for (double z : zPositions) {
                class_2338 supportPos = class_2338.method_49637(x, supportY, z);
                class_2680 supportState = world.method_8320(supportPos);

                if (!supportState.method_26212(world, supportPos)
                    || containsHazard(world, supportPos)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks every block position between the box's two corner positions, with both ends included.
     */
    private static boolean containsHazard(class_3218 world, class_238 box) {
        class_2338 min = class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321);
        class_2338 max = class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324);

        for (int x = min.method_10263(); x <= max.method_10263(); x++) {
            for (int y = min.method_10264(); y <= max.method_10264(); y++) {
                for (int z = min.method_10260(); z <= max.method_10260(); z++) {
                    if (containsHazard(world, new class_2338(x, y, z))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A position is a hazard if its fluid matches the class_3486.field_15518 tag, or if its block
     * is class_2246.field_10036 or class_2246.field_22089.
     */
    private static boolean containsHazard(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);

        return world.method_8316(pos).method_15767(class_3486.field_15518)
            || state.method_27852(class_2246.field_10036)
            || state.method_27852(class_2246.field_22089);
    }

    /**
     * Emits two bursts: five class_2398.field_11204 particles near the feet, and four
     * class_2398.field_11215 particles 0.8 up and 0.4 ahead along the launch direction.
     */
    private static void emitLaunchParticles(class_3218 world, class_3763 raider, class_243 direction) {
        class_243 position = raider.method_19538();

        world.method_14199(
            class_2398.field_11204,
            position.field_1352,
            position.field_1351 + 0.1D,
            position.field_1350,
            5,
            0.25D,
            0.05D,
            0.25D,
            0.02D
        );

        world.method_14199(
            class_2398.field_11215,
            position.field_1352 + direction.field_1352 * 0.4D,
            position.field_1351 + 0.8D,
            position.field_1350 + direction.field_1350 * 0.4D,
            4,
            0.15D,
            0.20D,
            0.15D,
            0.01D
        );
    }

    private static void emitFallbackParticles(class_3218 world, class_243 from, class_243 to) {
        // step is a quarter of the path, so indices 1 to 3 place bursts at 25%, 50% and 75% of the
        // way and skip both endpoints.
        class_243 step = to.method_1020(from).method_1021(0.25D);

        for (int index = 1; index <= 3; index++) {
            class_243 particlePos = from.method_1019(step.method_1021(index));
            world.method_14199(
                class_2398.field_11215,
                particlePos.field_1352,
                particlePos.field_1351 + 0.8D,
                particlePos.field_1350,
                2,
                0.10D,
                0.10D,
                0.10D,
                0.01D
            );
        }
    }

    private static double squaredHorizontalDistance(double x, double z, double centerX, double centerZ) {
        double deltaX = x - centerX;
        double deltaZ = z - centerZ;

        return deltaX * deltaX + deltaZ * deltaZ;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Holds the mutable timing for one raider. A liftStartTick of -1 means no lift is in progress.
     * nextLaunchTick and lastProcessedTick start at 0, so a new state can start a lift on its
     * first step.
     */
    private static final class LaunchState {
        private long nextLaunchTick;
        /**
         * Counts launches only. It is reset when a lift starts long after the cooldown, or dropped
         * along with the whole state after a teleport.
         */
        private int launchAttempts;
        private long liftStartTick = -1L;
        private long lastProcessedTick;

        private boolean isLifting() {
            return liftStartTick >= 0L;
        }

        private void startLift(long currentTime) {
            liftStartTick = currentTime;
        }

        private void resetLift() {
            liftStartTick = -1L;
        }
    }
}
