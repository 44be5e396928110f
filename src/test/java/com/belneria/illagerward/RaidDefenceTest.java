/*
 * Exercises the totem during a raid: detection, lifting and launching raiders, moving stuck ones,
 * sending villagers back, destroying raider arrows, making pillagers glow and releasing guardian
 * allays. Each case starts a raid some blocks east of the totem, ticks the world, and reads
 * positions, velocities, status effects or the world's recorded sounds. Several cases build a
 * second Sanctuary to show that nothing happens when the raid is far or absent, the barrier is
 * off, or the totem is gone.
 */
package com.belneria.illagerward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneria.illagerward.allay.GuardianAllayAccess;
import com.belneria.illagerward.registry.ModSounds;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1584;
import net.minecraft.class_1604;
import net.minecraft.class_1634;
import net.minecraft.class_1646;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3414;
import net.minecraft.class_3765;
import net.minecraft.class_7298;

import org.junit.jupiter.api.Test;

class RaidDefenceTest {
    /**
     * JUnit makes a new instance for each test method, so each gets a fresh world.
     */
    private final Sanctuary sanctuary = new Sanctuary();

    /**
     * Counts plays of one sound since the world was created, as the world keeps every sound.
     */
    private long soundCount(class_3414 sound) {
        return sanctuary.world.getSounds().stream().filter(played -> played.sound() == sound).count();
    }

    /**
     * Spawns a pillager at height y on the z 0.5 line and joins it to the raid; pillagers left out
     * are ignored by the barrier.
     */
    private class_1604 raider(class_3765 raid, double x, double y) {
        class_1604 pillager = sanctuary.spawn(new class_1604(sanctuary.world), x, y, 0.5);
        raid.addRaider(pillager);
        return pillager;
    }

    private class_1665 arrow(class_1297 owner, double x) {
        // Arrows fly east at 1.5 a tick at y 65; from x 31.5 they pass 32 blocks from the centre
        // on the first tick.
        class_1665 arrow = sanctuary.spawn(new class_1665(sanctuary.world, owner), x, 65, 0.5);
        arrow.method_18800(1.5, 0, 0);
        return arrow;
    }

    @Test
    void raidWithinTheRadiusWakesTheTotemOnce() {
        sanctuary.startRaid(10);
        // Twenty ticks are enough for the status to show the raid, and the further 40 must not
        // replay the activation sound.
        sanctuary.tick(20);
        assertTrue(sanctuary.status().contains("Raid: raid active"));
        sanctuary.tick(40);
        assertEquals(1, soundCount(ModSounds.TOTEM_ACTIVATION));
        // The activation sound plays at y 64.5, half a block above the totem's base.
        assertEquals(64.5, sanctuary.world.getSounds().get(0).pos().field_1351);

        Sanctuary far = new Sanctuary();
        // A raid centred 40 blocks out lies beyond the radius of 32 and is not picked up.
        far.startRaid(40);
        far.tick(40);
        assertTrue(far.status().contains("Raid: raid inactive"));
    }

    @Test
    void raidersAreLiftedThenLaunchedOutwardRavagersSlower() {
        class_3765 raid = sanctuary.startRaid(10);
        class_1604 pillager = raider(raid, 10.5, 64);
        class_1584 ravager = sanctuary.spawn(new class_1584(sanctuary.world), 10.5, 64, 0.5);
        raid.addRaider(ravager);
        class_1604 stranger = sanctuary.spawn(new class_1604(sanctuary.world), -10.5, 64, 0.5);

        // By tick 16 raiders have upward velocity, before any launch.
        sanctuary.tick(16);
        assertTrue(pillager.method_18798().field_1351 > 0, "lifted");
        // Ticks one at a time until the light launch sound plays, capped at world time 80 so a
        // failure cannot loop forever.
        while (soundCount(ModSounds.IMPULSE_LIGHT_MOBS) == 0 && sanctuary.world.method_8510() < 80) {
            sanctuary.tick(1);
        }
        assertEquals(1, soundCount(ModSounds.IMPULSE_HEAVY_MOBS));
        // The pillager, east of the totem, goes east faster than 2 and up faster than 1. The
        // ravager plays the heavy sound once and moves slower on both axes.
        assertTrue(pillager.method_18798().field_1352 > 2 && pillager.method_18798().field_1351 > 1);
        assertTrue(ravager.method_18798().field_1352 < pillager.method_18798().field_1352);
        assertTrue(ravager.method_18798().field_1351 < pillager.method_18798().field_1351);
        // The pillager outside the raid stays exactly where it spawned.
        assertEquals(-10.5, stranger.method_23317());

        Sanctuary off = new Sanctuary();
        // With the barrier toggled off before the raid, a raider keeps its x through 80 ticks.
        off.player.setSneaking(true);
        off.world.useBlock(off.player, Sanctuary.TOTEM_POS);
        class_1604 kept = off.spawn(new class_1604(off.world), 10.5, 64, 0.5);
        off.startRaid(10).addRaider(kept);
        off.tick(80);
        assertEquals(10.5, kept.method_23317());
    }

    @Test
    void stuckRaiderIsTeleportedOutsideAvoidingFireOrElsePushed() {
        class_3765 raid = sanctuary.startRaid(10);
        // Stone just above the raider at (10, 64, 0) boxes it in, so it must be moved rather than
        // lifted.
        sanctuary.world.setBlockState(new class_2338(10, 65, 0), class_2246.STONE.method_9564());
        // A field_10036 block at x 34 sits just past the radius on the stuck raider's own line;
        // the assertions below require the raider not to land in it.
        sanctuary.world.setBlockState(new class_2338(34, 64, 0), class_2246.field_10036.method_9564());
        // Stone at y 70 and 71 over x -10 wedges the raider floating at y 70; this case expects a
        // push instead of a teleport.
        for (int y = 70; y <= 71; y++) {
            sanctuary.world.setBlockState(new class_2338(-10, y, 0), class_2246.STONE.method_9564());
        }
        class_1604 stuck = raider(raid, 10.5, 64);
        class_1604 floating = raider(raid, -9.5, 70);

        sanctuary.tick(16);

        // The teleported raider must end 32 to 35 blocks from the centre, just outside, standing
        // on stone.
        double distance = Math.hypot(stuck.method_23317() - 0.5, stuck.method_23321() - 0.5);
        assertTrue(distance > 32 && distance < 35, "just outside: " + distance);
        assertEquals(class_2246.STONE, sanctuary.world.method_8320(stuck.method_24515().add(0, -1, 0)).method_26204());
        assertFalse(sanctuary.world.method_8320(stuck.method_24515()).method_27852(class_2246.field_10036));
        // The wedged raider keeps its x but gets x velocity -1, pointing away from the totem
        // because it sits west of it.
        assertEquals(-9.5, floating.method_23317());
        assertEquals(-1.0, floating.method_18798().field_1352);
    }

    @Test
    void villagersNearTheEdgeAreSentBackInside() {
        sanctuary.startRaid(10);
        // Villagers 30 east (inside) and 33 south (outside) must both end nearer the centre, while
        // the one 10 out is left alone with no path target.
        class_1646 inside = sanctuary.spawn(new class_1646(sanctuary.world), 30.5, 64, 0.5);
        class_1646 outside = sanctuary.spawn(new class_1646(sanctuary.world), 0.5, 64, 33.5);
        class_1646 centre = sanctuary.spawn(new class_1646(sanctuary.world), 10.5, 64, 0.5);

        sanctuary.tick(40);

        assertTrue(inside.method_23317() < 30.0, "inside: " + inside.method_19538());
        assertTrue(outside.method_23321() < 32.0, "outside: " + outside.method_19538());
        assertEquals(10.5, centre.method_23317());
        assertNull(centre.method_5942().getTarget());
    }

    @Test
    void pillagerArrowsCrossingALiveBarrierAreDestroyed() {
        class_3765 raid = sanctuary.startRaid(10);
        class_1604 shooter = raider(raid, 40.5, 64);
        sanctuary.tick(16);

        // Both arrows from the raid's pillager are destroyed, so each crossing arrow is handled;
        // the player's arrow passes.
        class_1665 pillagerArrow = arrow(shooter, 31.5);
        class_1665 secondArrow = arrow(shooter, 31.5);
        class_1665 playerArrow = arrow(sanctuary.player, 31.5);
        sanctuary.tick(1);
        assertTrue(pillagerArrow.method_31481());
        assertTrue(secondArrow.method_31481());
        assertFalse(playerArrow.method_31481());

        // Without a raid, a pillager's arrow crossing the same spot survives.
        Sanctuary calm = new Sanctuary();
        class_1665 calmArrow = arrow(calm.spawn(new class_1604(calm.world), 40.5, 64, 0.5), 31.5);
        calm.tick(1);
        assertFalse(calmArrow.method_31481());
    }

    @Test
    void theRaidsPillagersGlowButNotItsRavager() {
        class_3765 raid = sanctuary.startRaid(10);
        class_1604 pillager = raider(raid, 45.5, 64);
        class_1584 ravager = sanctuary.spawn(new class_1584(sanctuary.world), 45.5, 64, 5.5);
        raid.addRaider(ravager);

        sanctuary.tick(16);

        // The pillager is 45 blocks out, outside the barrier, yet at tick 16 it has the effect
        // with 30 ticks left.
        assertEquals(30, pillager.getStatusEffect(class_1294.field_5912).getDuration());
        // The ravager, also in the raid, gets none.
        assertNull(ravager.getStatusEffect(class_1294.field_5912));
    }

    @Test
    void removingTheTotemDropsItsBarrierAndFreesItsAllays() {
        class_3765 raid = sanctuary.startRaid(10);
        class_1604 shooter = raider(raid, 40.5, 64);
        sanctuary.spawn(new class_1634(sanctuary.world), 5.5, 66, 0.5);
        class_7298 allay = sanctuary.spawn(new class_7298(sanctuary.world), 4.5, 66, 0.5);
        allay.setMainHandStack(new class_1799(class_1802.IRON_SWORD));
        // Thirty ticks let the sword-holding allay near the vex take a guardian totem position.
        sanctuary.tick(30);
        assertNotNull(((GuardianAllayAccess) allay).illagerward$getGuardianTotemPos());

        // Replacing the totem with air must end both effects within one tick: the arrow at the old
        // edge survives and the allay's guardian position clears.
        sanctuary.world.setBlockState(Sanctuary.TOTEM_POS, class_2246.AIR.method_9564());
        class_1665 arrow = arrow(shooter, 31.5);
        sanctuary.tick(1);

        assertFalse(arrow.method_31481());
        assertNull(((GuardianAllayAccess) allay).illagerward$getGuardianTotemPos());
    }
}
