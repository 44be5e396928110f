/*
 * Tracks, per world and per raid id, which players were near a totem during an active raid and
 * which of them hurt a raider, then grants advancements when the raid ends. trackParticipants must
 * run while the raid is active to create the Challenge, and damage is recorded only once that
 * Challenge exists. completeRaid removes the Challenge. If the raid's method_20023() is true, it
 * grants sanctuary_victory to every online participant and hands_clean to those with no recorded
 * damage.
 */
package com.belneria.illagerward.sanctuary;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_161;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3763;
import net.minecraft.class_3765;

public final class RaidPacifistChallengeController {
    private static final class_2960 ADVANCEMENT_ID = new class_2960("illagerward", "hands_clean");
    private static final String CRITERION_NAME = "win_pacifist_raid";
    private static final class_2960 TOTEM_RAID_ADVANCEMENT_ID = new class_2960("illagerward", "sanctuary_victory");
    private static final String TOTEM_RAID_CRITERION_NAME = "win_raid_with_totem";
    private static final int PARTICIPATION_MARGIN = 16;

    /**
     * Maps world to raid id to Challenge. Inner maps are created on demand, and a world's entry is
     * dropped when its last challenge completes.
     */
    private static final Map<class_3218, Map<Integer, Challenge>> CHALLENGES = new HashMap<>();

    private RaidPacifistChallengeController() {
    }

    /**
     * Must be called once at startup. Without it no damage is recorded, and every participant also
     * qualifies for hands_clean.
     */
    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(RaidPacifistChallengeController::trackPlayerDamage);
    }

    public static void trackParticipants(class_3218 world, class_3765 raid, class_2338 totemPos, int radius) {
        if (!RaidDetector.isValidActiveRaid(raid)) {
            return;
        }

        // Participants accumulate across calls and are never removed, so a player who was nearby
        // once stays eligible after leaving.
        Challenge challenge = challengesFor(world).computeIfAbsent(raid.method_16494(), ignored -> new Challenge());
        // Example: radius 10 gives 26 blocks, compared as 676 against a 3D squared distance that
        // includes height.
        double maximumDistance = radius + PARTICIPATION_MARGIN;
        double maximumSquaredDistance = maximumDistance * maximumDistance;
        double centerX = totemPos.method_10263() + 0.5D;
        double centerY = totemPos.method_10264() + 0.5D;
        double centerZ = totemPos.method_10260() + 0.5D;

        for (class_3222 player : world.method_18766(ignored -> true)) {
            if (player.method_5649(centerX, centerY, centerZ) <= maximumSquaredDistance) {
                challenge.participants.add(player.method_5667());
            }
        }
    }

    public static void completeRaid(class_3218 world, int raidId) {
        Map<Integer, Challenge> worldChallenges = CHALLENGES.get(world);
        if (worldChallenges == null) {
            return;
        }

        // The challenge is removed before the victory check, so a lost or missing raid still
        // clears it. A second call for the same id grants nothing.
        Challenge challenge = worldChallenges.remove(raidId);
        if (worldChallenges.isEmpty()) {
            CHALLENGES.remove(world);
        }

        class_3765 raid = world.method_19495().method_16541(raidId);
        if (challenge == null || raid == null || !raid.method_20023()) {
            return;
        }

        for (UUID participantId : challenge.participants) {
            // Participants who are not found here are skipped and get nothing from this raid.
            class_3222 player = world.method_8503().method_3760().method_14602(participantId);
            if (player == null) {
                continue;
            }

            grantAdvancement(world, player, TOTEM_RAID_ADVANCEMENT_ID, TOTEM_RAID_CRITERION_NAME);

            // A player who hurt any raider of this raid still gets sanctuary_victory, but not
            // hands_clean.
            if (challenge.playersWhoDamagedRaiders.contains(participantId)) {
                continue;
            }

            grantAdvancement(world, player, ADVANCEMENT_ID, CRITERION_NAME);
        }
    }

    private static void grantAdvancement(
        class_3218 world,
        class_3222 player,
        class_2960 advancementId,
        String criterionName
    ) {
        // An id with no matching advancement is silently skipped.
        class_161 advancement = world.method_8503().method_3851().method_12896(advancementId);
        if (advancement != null) {
            player.method_14236().method_12878(advancement, criterionName);
        }
    }

    // Records players who hurt raiders; never cancels the damage.
    private static boolean trackPlayerDamage(class_1309 entity, class_1282 source, float amount) {
        // Counts only damage whose method_5529() is a player, and only if the raider's raid
        // already has a Challenge. Damage dealt before the first trackParticipants call for that
        // raid is not remembered.
        if (
            entity instanceof class_3763 raider
                && source.method_5529() instanceof class_3222 player
        ) {
            class_3765 raid = raider.method_16478();
            if (raid == null) {
                return true;
            }

            Map<Integer, Challenge> worldChallenges = CHALLENGES.get(raider.method_37908());
            if (worldChallenges == null) {
                return true;
            }

            Challenge challenge = worldChallenges.get(raid.method_16494());
            if (challenge != null) {
                challenge.playersWhoDamagedRaiders.add(player.method_5667());
            }
        }

        return true;
    }

    private static Map<Integer, Challenge> challengesFor(class_3218 world) {
        return CHALLENGES.computeIfAbsent(world, ignored -> new HashMap<>());
    }

    private static final class Challenge {
        private final Set<UUID> participants = new HashSet<>();
        private final Set<UUID> playersWhoDamagedRaiders = new HashSet<>();
    }
}
