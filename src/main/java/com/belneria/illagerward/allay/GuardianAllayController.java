/*
 * Turns sword-holding allays inside a totem's barrier into guardians that chase and strike
 * anchored vexes in the same barrier. refreshGuardianAllays does the work in one pass: it gathers
 * allays nearest-first, releases this totem's allays that are no longer eligible, gives each kept
 * allay a vex, stamps a short lease and then moves or strikes. All state lives on the allays
 * through GuardianAllayAccess, so a guardian lapses on its own unless the lease is renewed.
 * Several totems can compete for one allay; canClaim settles this by distance, and ownership is
 * always checked by totem position before any state is cleared.
 */
package com.belneria.illagerward.allay;

import com.belneria.illagerward.sanctuary.AnchoredVexController;
import com.belneria.illagerward.sanctuary.SanctuaryGeometry;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1634;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7298;

public final class GuardianAllayController {
    public static final int GUARDIAN_ALLAY_CHECK_INTERVAL = 10;
    /**
     * With refreshes every GUARDIAN_ALLAY_CHECK_INTERVAL (10) ticks, a lease stamped at tick t
     * runs to t+25, so it is still live at t+10 and t+20 and wasGuardian stays true between
     * refreshes.
     */
    private static final int GUARDIAN_STATE_DURATION_TICKS = 25;
    private static final int MAX_GUARDIAN_ALLAYS = 8;
    private static final int MAX_ALLAYS_PER_VEX = 2;
    private static final int ATTACK_COOLDOWN_TICKS = 20;
    /**
     * selectTarget compares its distance value against this squared (576), not against 24.
     */
    private static final double TARGET_SEARCH_RANGE = 24.0D;
    /**
     * Compared unsquared against the distance value in moveAndAttack.
     */
    private static final double MELEE_ATTACK_RANGE = 2.2D;
    private static final double FLIGHT_SPEED = 1.15D;

    private GuardianAllayController() {
    }

    /**
     * Returns how many allays were made or kept guardians by this call; 0 when no sword-holding
     * allay or no valid vex is in the barrier.
     */
    public static int refreshGuardianAllays(class_3218 serverLevel, class_2338 totemPos, int radius) {
        // Sorting nearest-first to the totem's block centre makes the limit below keep the closest
        // allays.
        List<class_7298> nearbyAllays = serverLevel.method_8390(
                class_7298.class,
                SanctuaryGeometry.createSearchArea(totemPos, radius),
                allay -> allay.method_5805()
                        && !allay.method_31481()
                        && SanctuaryGeometry.isInsideBarrier(
                        allay.method_23317(),
                        allay.method_23318(),
                        allay.method_23321(),
                        totemPos,
                        radius
                )
        ).stream()
                .sorted(Comparator.comparingDouble(allay -> squaredDistanceToTotem(allay.method_19538(), totemPos)))
                .toList();

        // Only state owned by this totem is cleared, so an allay guarding another totem is left
        // alone even if it dropped its sword.
        nearbyAllays.stream()
                .filter(allay -> !isHoldingSword(allay))
                .forEach(allay -> clearGuardianStateIfOwnedBy(allay, totemPos));

        List<class_7298> eligibleAllays = nearbyAllays.stream()
                .filter(GuardianAllayController::isHoldingSword)
                .toList();

        // Example: with 10 sword-holding allays, the nearest 8 go on and the 2 farthest are
        // released below if this totem owns them.
        List<class_7298> allays = eligibleAllays.stream()
                .limit(MAX_GUARDIAN_ALLAYS)
                .toList();
        eligibleAllays.stream()
                .skip(MAX_GUARDIAN_ALLAYS)
                .forEach(allay -> clearGuardianStateIfOwnedBy(allay, totemPos));

        if (allays.isEmpty()) {
            return 0;
        }

        List<class_1634> vexes = serverLevel.method_8390(
                class_1634.class,
                SanctuaryGeometry.createSearchArea(totemPos, radius),
                vex -> isValidTarget(vex, totemPos, radius)
        );

        // Without this, kept allays would hold their lease and target until the lease ran out even
        // though no vex remains.
        if (vexes.isEmpty()) {
            allays.forEach(allay -> clearGuardianStateIfOwnedBy(allay, totemPos));
            return 0;
        }

        // Built fresh on each call, so the MAX_ALLAYS_PER_VEX cap counts only allays assigned by
        // this totem in this pass.
        Map<UUID, Integer> assignments = new HashMap<>();
        int activeGuardians = 0;

        for (class_7298 allay : allays) {
            GuardianAllayAccess access = (GuardianAllayAccess) allay;
            // Allays held by a closer totem are skipped without being counted or cleared.
            if (!canClaim(allay, access, totemPos, serverLevel.method_8510())) {
                continue;
            }

            class_1634 target = selectTarget(allay, vexes, assignments);
            // No vex is within range or every vex is at its cap; canClaim has already let this
            // totem take the allay, so clearing its state outright is allowed here.
            if (target == null) {
                clearGuardianState(allay);
                continue;
            }

            // Read before the lease is restamped; it is true for a live lease from any totem, so
            // an allay switching totems does not replay the start effect.
            boolean wasGuardian = access.illagerward$getGuardianUntilTick() >= serverLevel.method_8510();
            access.illagerward$setGuardianUntilTick(serverLevel.method_8510() + GUARDIAN_STATE_DURATION_TICKS);
            access.illagerward$setGuardianTotemPos(totemPos.method_10062());
            access.illagerward$setGuardianTargetUuid(target.method_5667());
            assignments.merge(target.method_5667(), 1, Integer::sum);
            activeGuardians++;

            // The five-count effect marks only the tick an allay becomes a guardian, not every
            // refresh.
            if (!wasGuardian) {
                serverLevel.method_14199(
                        class_2398.field_11215,
                        allay.method_23317(),
                        allay.method_23318() + allay.method_17682() * 0.5D,
                        allay.method_23321(),
                        5,
                        0.18D,
                        0.20D,
                        0.18D,
                        0.01D
                );
            }

            moveAndAttack(serverLevel, allay, target, access, totemPos, radius);
        }

        return activeGuardians;
    }

    /**
     * True when the allay has no owner, its lease has expired or this totem already owns it.
     * Otherwise the squared distance to this totem plus 0.01 must be below that to the current
     * owner. Example: 4 + 0.01 < 9 switches the allay; at equal distances 9.01 < 9 fails, so a tie
     * keeps the current owner and two totems do not trade it back and forth.
     */
    private static boolean canClaim(class_7298 allay, GuardianAllayAccess access, class_2338 totemPos, long currentTick) {
        class_2338 currentTotem = access.illagerward$getGuardianTotemPos();
        if (currentTotem == null || access.illagerward$getGuardianUntilTick() < currentTick || currentTotem.equals(totemPos)) {
            return true;
        }

        // An allay already guarding another totem only switches when this totem is closer
        return squaredDistanceToTotem(allay.method_19538(), totemPos) + 0.01D
                < squaredDistanceToTotem(allay.method_19538(), currentTotem);
    }

    /**
     * Skips vexes beyond range or already at MAX_ALLAYS_PER_VEX, then prefers the fewest
     * assignments and breaks ties by distance. Example: vex A with 0 assignments at distance 100
     * beats vex B with 1 at distance 4. Returns null when no vex passes.
     */
    private static class_1634 selectTarget(
            class_7298 allay,
            List<class_1634> vexes,
            Map<UUID, Integer> assignments
    ) {
        class_1634 best = null;
        // Starting at the maximum values lets the first vex that passes the filters always become
        // best.
        int bestAssignmentCount = Integer.MAX_VALUE;
        double bestDistance = Double.MAX_VALUE;

        for (class_1634 vex : vexes) {
            double distance = allay.method_5858(vex);
            if (distance > TARGET_SEARCH_RANGE * TARGET_SEARCH_RANGE) {
                continue;
            }

            int assignmentCount = assignments.getOrDefault(vex.method_5667(), 0);
            if (assignmentCount >= MAX_ALLAYS_PER_VEX) {
                continue;
            }

            if (assignmentCount < bestAssignmentCount
                    || assignmentCount == bestAssignmentCount && distance < bestDistance) {
                best = vex;
                bestAssignmentCount = assignmentCount;
                bestDistance = distance;
            }
        }

        return best;
    }

    private static void moveAndAttack(
            class_3218 serverLevel,
            class_7298 allay,
            class_1634 target,
            GuardianAllayAccess access,
            class_2338 totemPos,
            int radius
    ) {
        // Measured once before any movement, so the strike check below uses this same value.
        double distance = allay.method_5739(target);
        if (distance > MELEE_ATTACK_RANGE) {
            // Aims at the target raised by half its method_17682 value; no new destination is set
            // if that point is outside the barrier, so the allay is never sent out of it.
            class_243 destination = target.method_19538().method_1031(0.0D, target.method_17682() * 0.5D, 0.0D);
            if (SanctuaryGeometry.isInsideBarrier(
                    destination.field_1352,
                    destination.field_1351,
                    destination.field_1350,
                    totemPos,
                    radius
            )) {
                allay.method_5942().method_6337(
                        destination.field_1352,
                        destination.field_1351,
                        destination.field_1350,
                        FLIGHT_SPEED
                );
            }
        }

        // floorMod keeps the result in 0..39 even if the sum is negative; adding the allay's
        // method_5628 value offsets which tick matches from one allay to another.
        if (Math.floorMod(serverLevel.method_8510() + allay.method_5628(), 40L) == 0L) {
            serverLevel.method_14199(
                    class_2398.field_11215,
                    allay.method_23317(),
                    allay.method_23318() + allay.method_17682() * 0.5D,
                    allay.method_23321(),
                    1,
                    0.05D,
                    0.08D,
                    0.05D,
                    0.0D
            );
        }

        // All three must hold: in reach, passing method_6057 and past the cooldown. The cooldown
        // is restamped even when attackWithSword returns early or its hit fails.
        if (distance <= MELEE_ATTACK_RANGE
                && allay.method_6057(target)
                && serverLevel.method_8510() >= access.illagerward$getNextGuardianAttackTick()) {
            attackWithSword(serverLevel, allay, target);
            access.illagerward$setNextGuardianAttackTick(serverLevel.method_8510() + ATTACK_COOLDOWN_TICKS);
        }
    }

    /**
     * Checks the held item again, since it may have changed since the eligibility filter; the
     * effect and sound follow only when method_5643 returns true. The amount passed is
     * sword.method_8020().
     */
    private static void attackWithSword(class_3218 serverLevel, class_7298 allay, class_1634 target) {
        class_1799 swordStack = allay.method_6047();
        if (!(swordStack.method_7909() instanceof class_1829 sword)) {
            return;
        }

        allay.method_6104(class_1268.field_5808);
        if (target.method_5643(allay.method_48923().method_48812(allay), sword.method_8020())) {
            sword.method_7873(swordStack, target, allay);

            serverLevel.method_14199(
                    class_2398.field_11205,
                    target.method_23317(),
                    target.method_23318() + target.method_17682() * 0.5D,
                    target.method_23321(),
                    3,
                    0.12D,
                    0.12D,
                    0.12D,
                    0.0D
            );

            serverLevel.method_8396(
                    null,
                    allay.method_24515(),
                    class_3417.field_14706,
                    class_3419.field_15254,
                    0.35F,
                    1.5F
            );
        }
    }

    /**
     * Only vexes that AnchoredVexController reports as anchored and that are inside this totem's
     * barrier count.
     */
    private static boolean isValidTarget(class_1634 vex, class_2338 totemPos, int radius) {
        return vex.method_5805()
                && !vex.method_31481()
                && AnchoredVexController.isAnchored(vex)
                && SanctuaryGeometry.isInsideBarrier(
                vex.method_23317(),
                vex.method_23318(),
                vex.method_23321(),
                totemPos,
                radius
        );
    }

    private static boolean isHoldingSword(class_7298 allay) {
        return allay.method_6047().method_7909() instanceof class_1829;
    }

    /**
     * Long.MIN_VALUE is below any current tick, so both the wasGuardian check and
     * countActiveGuardianAllays treat the allay as inactive; a next-attack tick of 0 lets a later
     * engagement strike at once.
     */
    private static void clearGuardianState(class_7298 allay) {
        GuardianAllayAccess access = (GuardianAllayAccess) allay;
        access.illagerward$setGuardianUntilTick(Long.MIN_VALUE);
        access.illagerward$setGuardianTotemPos(null);
        access.illagerward$setGuardianTargetUuid(null);
        access.illagerward$setNextGuardianAttackTick(0L);
        allay.method_5942().method_6340();
    }

    /**
     * Releases only allays inside the barrier that this totem owns; its allays that have left the
     * barrier keep their state until the lease expires.
     */
    public static void clearGuardianAllays(class_3218 serverLevel, class_2338 totemPos, int radius) {
        serverLevel.method_8390(
                class_7298.class,
                SanctuaryGeometry.createSearchArea(totemPos, radius),
                allay -> allay.method_5805()
                        && !allay.method_31481()
                        && SanctuaryGeometry.isInsideBarrier(
                        allay.method_23317(),
                        allay.method_23318(),
                        allay.method_23321(),
                        totemPos,
                        radius
                )
        ).forEach(allay -> clearGuardianStateIfOwnedBy(allay, totemPos));
    }

    /**
     * Counts only live leases owned by this totem for allays still inside the barrier; it reads
     * state and changes nothing.
     */
    public static int countActiveGuardianAllays(class_3218 serverLevel, class_2338 totemPos, int radius) {
        return serverLevel.method_8390(
                class_7298.class,
                SanctuaryGeometry.createSearchArea(totemPos, radius),
                allay -> allay.method_5805()
                        && !allay.method_31481()
                        && totemPos.equals(((GuardianAllayAccess) allay).illagerward$getGuardianTotemPos())
                        && ((GuardianAllayAccess) allay).illagerward$getGuardianUntilTick() >= serverLevel.method_8510()
                        && SanctuaryGeometry.isInsideBarrier(
                        allay.method_23317(),
                        allay.method_23318(),
                        allay.method_23321(),
                        totemPos,
                        radius
                )
        ).size();
    }

    private static void clearGuardianStateIfOwnedBy(class_7298 allay, class_2338 totemPos) {
        // Calls equals on totemPos, so an allay whose owner is null counts as not owned.
        if (totemPos.equals(((GuardianAllayAccess) allay).illagerward$getGuardianTotemPos())) {
            clearGuardianState(allay);
        }
    }

    /**
     * Measures to the block's centre. Example: totem at (0, 64, 0) and allay at (2.5, 64.5, 0.5)
     * give 2² + 0 + 0 = 4.
     */
    private static double squaredDistanceToTotem(class_243 position, class_2338 totemPos) {
        double deltaX = position.field_1352 - (totemPos.method_10263() + 0.5D);
        double deltaY = position.field_1351 - (totemPos.method_10264() + 0.5D);
        double deltaZ = position.field_1350 - (totemPos.method_10260() + 0.5D);
        return deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
    }
}
