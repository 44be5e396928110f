/*
 * Drives the sanctuary's vex and allay handling through a simulated world and checks it by tick
 * counts and status text. Each test spawns vexes and allays at set positions, advances the world
 * with tick, and reads back anchoring, positions, health and guarding. An allay counts as guarding
 * while its guardian totem position is set.
 */
package com.belneria.illagerward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneria.illagerward.allay.GuardianAllayAccess;
import com.belneria.illagerward.sanctuary.AnchoredVexController;

import java.util.List;

import net.minecraft.class_1634;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3765;
import net.minecraft.class_7298;

import org.junit.jupiter.api.Test;

class VexAllayTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts from its own
     * sanctuary with a raid already begun.
     */
    private final Sanctuary sanctuary = new Sanctuary();
    private final class_3765 raid = sanctuary.startRaid(10);

    private class_7298 allay(double x, double z, boolean sword) {
        class_7298 allay = sanctuary.spawn(new class_7298(sanctuary.world), x, 66, z);
        if (sword) {
            allay.setMainHandStack(new class_1799(class_1802.IRON_SWORD));
        }
        return allay;
    }

    private static boolean guards(class_7298 allay) {
        return ((GuardianAllayAccess) allay).illagerward$getGuardianTotemPos() != null;
    }

    @Test
    void vexesInsideAreAnchoredAndMovedOutOfBlocks() {
        // Stone fills the block from x 8 to 9, so the vex spawned at 8.5 starts inside it and is
        // expected to end at x 9.2, past the block's east face.
        sanctuary.world.setBlockState(new class_2338(8, 66, 0), class_2246.STONE.method_9564());
        class_1634 free = sanctuary.spawn(new class_1634(sanctuary.world), 5.5, 66, 0.5);
        class_1634 walled = sanctuary.spawn(new class_1634(sanctuary.world), 8.5, 66, 0.5);
        // Spawned far from the other two, so it stays unanchored and the count is 2, not 3.
        class_1634 outside = sanctuary.spawn(new class_1634(sanctuary.world), 40.5, 66, 0.5);

        sanctuary.tick(16);

        assertTrue(sanctuary.status().endsWith("Anchored vexes: 2"));
        assertTrue(AnchoredVexController.isAnchored(free));
        assertEquals(9.2, walled.method_23317(), 1.0E-9);
        assertFalse(AnchoredVexController.isAnchored(outside));
    }

    @Test
    void swordAllayGuardsFliesToTheVexAndStrikesOnCooldown() {
        class_1634 vex = sanctuary.spawn(new class_1634(sanctuary.world), 5.5, 66, 0.5);
        class_7298 guardian = allay(5.5, 3.5, true);
        // Has no sword, so it must not become a guardian even though a vex is present.
        class_7298 emptyHanded = allay(-5.5, 0.5, false);

        sanctuary.tick(16);
        assertTrue(sanctuary.status().contains("Guardian allays: 1"));
        assertFalse(guards(emptyHanded));
        sanctuary.tick(10);
        assertTrue(guardian.method_5739(vex) <= 2.2F);
        // Health stays 8 through the next 19 ticks and drops by 6 on the 20th, which pins down the
        // gap between strikes.
        assertEquals(8.0F, vex.getHealth());
        sanctuary.tick(19);
        assertEquals(8.0F, vex.getHealth());
        sanctuary.tick(1);
        assertEquals(2.0F, vex.getHealth());
    }

    @Test
    void twoAllaysAtMostPerVexAndGuardiansAreFreedWhenDisabledOrTheRaidEnds() {
        sanctuary.spawn(new class_1634(sanctuary.world), 5.5, 66, 0.5);
        List<class_7298> allays = List.of(allay(5.5, 6.5, true), allay(5.5, 7.5, true), allay(5.5, 8.5, true));

        sanctuary.tick(16);
        // Three armed allays compete for one vex, and exactly two of them may guard it.
        assertEquals(2, allays.stream().filter(VexAllayTest::guards).count());

        sanctuary.totem().setAllayGuardiansEnabled(false);
        // No tick runs in between, so switching guardians off frees them at once.
        assertTrue(allays.stream().noneMatch(VexAllayTest::guards));

        sanctuary.totem().setAllayGuardiansEnabled(true);
        sanctuary.tick(10);
        assertTrue(sanctuary.status().contains("Guardian allays: 2"));
        // Discarding each raider takes it out of the world's entity lookup, leaving the raid with
        // no raiders.
        raid.method_35213().forEach(raider -> raider.method_31472());
        sanctuary.tick(20);
        assertTrue(sanctuary.status().contains("Guardian allays: 0"));
        assertTrue(allays.stream().noneMatch(VexAllayTest::guards));
    }
}
