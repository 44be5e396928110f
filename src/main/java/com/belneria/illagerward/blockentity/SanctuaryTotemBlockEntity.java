/*
 * Block entity that turns a totem into a raid sanctuary: it stores a barrier switch, an
 * allay-guardian switch and a radius clamped to 8..64, and on each server tick decides which work
 * is due. serverTick first refreshes raid state through RaidDetector, and every later step reads
 * that state, so the barrier counts as operational only while it is enabled and a raid is found in
 * range. Changes are handled in updateRaidState and updateBarrierOperationalState, which start and
 * end raid tracking, clear allays and enforce the barrier at once when it comes up. Only the three
 * settings are saved, and the raid fields are rebuilt after loading.
 */
package com.belneria.illagerward.blockentity;

import com.belneria.illagerward.allay.GuardianAllayController;
import com.belneria.illagerward.registry.ModBlockEntities;
import com.belneria.illagerward.registry.ModSounds;
import com.belneria.illagerward.sanctuary.ActiveSanctuaryBarriers;
import com.belneria.illagerward.sanctuary.AnchoredVexController;
import com.belneria.illagerward.sanctuary.BarrierController;
import com.belneria.illagerward.sanctuary.RaidDetector;
import com.belneria.illagerward.sanctuary.RaidPacifistChallengeController;
import com.belneria.illagerward.sanctuary.RaidPillagerGlowController;
import com.belneria.illagerward.sanctuary.VillagerSafetyController;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3765;

public final class SanctuaryTotemBlockEntity extends class_2586 {
    public static final int MIN_RADIUS = 8;
    public static final int DEFAULT_RADIUS = 32;
    public static final int MAX_RADIUS = 64;
    private static final int RAID_CHECK_INTERVAL = 20;
    private static final int BARRIER_ENFORCEMENT_INTERVAL = 5;
    private static final int BARRIER_PARTICLE_INTERVAL = 20;
    private static final int VEX_ANCHOR_CHECK_INTERVAL = 5;
    private static final int GUARDIAN_ALLAY_CHECK_INTERVAL = 10;
    private static final int TOTEM_STATUS_PARTICLE_INTERVAL = 40;
    private static final String BARRIER_ENABLED_NBT_KEY = "BarrierEnabled";
    private static final String ALLAY_GUARDIANS_ENABLED_NBT_KEY = "AllayGuardiansEnabled";
    private static final String RADIUS_NBT_KEY = "Radius";

    private boolean barrierEnabled = true;
    private boolean allayGuardiansEnabled = true;
    private int radius = DEFAULT_RADIUS;
    /**
     * Raid fields are not saved; only updateRaidState changes them, and loading resets them to
     * false and -1.
     */
    private boolean raidActive;
    private int activeRaidId = -1;
    /**
     * Records whether the barrier was operational at the last state update, so
     * updateBarrierOperationalState acts only on the change from off to on.
     */
    private boolean barrierWasOperational;
    /**
     * Count from the last guardian-allay refresh, read only by emitStatusParticles; it is zeroed
     * whenever allays are cleared so the allay marker stops at once.
     */
    private int guardianAllayCount;

    public SanctuaryTotemBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SANCTUARY_TOTEM, pos, state);
    }

    public boolean isBarrierEnabled() {
        return barrierEnabled;
    }

    /**
     * Enabling while a raid is active enforces the barrier immediately through
     * updateBarrierOperationalState instead of waiting for the next enforcement tick; an unchanged
     * value does nothing.
     */
    public void setBarrierEnabled(boolean barrierEnabled) {
        if (this.barrierEnabled != barrierEnabled) {
            this.barrierEnabled = barrierEnabled;
            markDirtyAndSync();
            updateBarrierOperationalState();
        }
    }

    public boolean areAllayGuardiansEnabled() {
        return allayGuardiansEnabled;
    }

    public void setAllayGuardiansEnabled(boolean allayGuardiansEnabled) {
        if (this.allayGuardiansEnabled != allayGuardiansEnabled) {
            this.allayGuardiansEnabled = allayGuardiansEnabled;
            markDirtyAndSync();

            // Only disabling acts here: allays are cleared at once, while enabling waits for the
            // next guardian refresh in serverTick, which also needs the barrier to be operational.
            if (!allayGuardiansEnabled && field_11863 instanceof class_3218 serverWorld) {
                GuardianAllayController.clearGuardianAllays(serverWorld, field_11867, radius);
                guardianAllayCount = 0;
            }
        }
    }

    public int getRadius() {
        return radius;
    }

    public boolean isRaidActive() {
        return raidActive;
    }

    /**
     * Depends on raidActive, which changes only on raid checks, so toggling the barrier has no
     * effect outside a raid.
     */
    public boolean isBarrierOperational() {
        return barrierEnabled && raidActive;
    }

    public boolean areAllayGuardiansOperational() {
        return allayGuardiansEnabled && isBarrierOperational();
    }

    public int countGuardianAllays(class_3218 world) {
        return GuardianAllayController.countActiveGuardianAllays(world, field_11867, radius);
    }

    public int countAnchoredVexes(class_3218 world) {
        return AnchoredVexController.countAnchoredVexes(world, field_11867, radius);
    }

    /**
     * Out-of-range values are clamped, so 100 becomes 64 and 3 becomes 8; a value that clamps to
     * the current radius skips saving and sync.
     */
    public void setRadius(int radius) {
        int validatedRadius = clampRadius(radius);

        if (this.radius != validatedRadius) {
            this.radius = validatedRadius;
            markDirtyAndSync();
        }
    }

    public static void serverTick(
            class_1937 world,
            class_2338 pos,
            class_2680 state,
            SanctuaryTotemBlockEntity totem
    ) {
        if (!(world instanceof class_3218 serverWorld) || totem.method_11015()) {
            return;
        }

        // Intervals are offset by the block position so totems don't all work on the same tick.
        if (Math.floorMod(world.method_8510() + pos.method_10063(), RAID_CHECK_INTERVAL) == 0) {
            // Fires once every 20 ticks per totem; with a position value of 13 the sum hits a
            // multiple of 20 at time 1007. floorMod keeps the remainder non-negative when the
            // packed position is negative.
            Optional<class_3765> raid = RaidDetector.findActiveRaid(serverWorld, pos, totem.radius);
            totem.updateRaidState(raid.orElse(null));
        }

        // Every step below runs after the raid check, so on the same tick it sees the state just
        // computed.
        if (totem.raidActive
                && Math.floorMod(world.method_8510() + pos.method_10063(), TOTEM_STATUS_PARTICLE_INTERVAL) == 0) {
            totem.emitStatusParticles(serverWorld);
        }

        if (totem.isBarrierOperational()
                && Math.floorMod(world.method_8510() + pos.method_10063(), BARRIER_ENFORCEMENT_INTERVAL) == 0) {
            totem.enforceBarrier(serverWorld);
        }

        // Shares the raid-check phase, so glowing is refreshed on the same tick that a raid is
        // confirmed.
        if (totem.isBarrierOperational()
                && Math.floorMod(world.method_8510() + pos.method_10063(), RAID_CHECK_INTERVAL) == 0) {
            totem.refreshPillagerGlowing(serverWorld);
        }

        // Registration is refreshed every tick rather than on an interval, so the barrier leaves
        // ActiveSanctuaryBarriers on the first tick after it stops being operational.
        if (totem.isBarrierOperational()) {
            ActiveSanctuaryBarriers.activate(serverWorld, pos, totem.radius);
        } else {
            ActiveSanctuaryBarriers.deactivate(serverWorld, pos);
        }

        if (totem.isBarrierOperational()
                && Math.floorMod(world.method_8510() + pos.method_10063(), BARRIER_PARTICLE_INTERVAL) == 0) {
            totem.emitBarrierParticles(serverWorld);
        }

        if (totem.isBarrierOperational()
                && Math.floorMod(world.method_8510() + pos.method_10063(), VEX_ANCHOR_CHECK_INTERVAL) == 0) {
            totem.refreshAnchoredVexes(serverWorld);
        }

        if (totem.areAllayGuardiansOperational()
                && Math.floorMod(world.method_8510() + pos.method_10063(), GUARDIAN_ALLAY_CHECK_INTERVAL) == 0) {
            // The returned count is cached for emitStatusParticles.
            totem.guardianAllayCount = totem.refreshGuardianAllays(serverWorld);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10556(BARRIER_ENABLED_NBT_KEY, barrierEnabled);
        nbt.method_10556(ALLAY_GUARDIANS_ENABLED_NBT_KEY, allayGuardiansEnabled);
        nbt.method_10569(RADIUS_NBT_KEY, radius);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        // Each switch falls back to true when method_10573 rejects its key with type 1, so data
        // saved without the key enables the feature; radius falls back to 32, and a stored 100 is
        // clamped to 64.
        barrierEnabled = !nbt.method_10573(BARRIER_ENABLED_NBT_KEY, 1) || nbt.method_10577(BARRIER_ENABLED_NBT_KEY);
        allayGuardiansEnabled = !nbt.method_10573(ALLAY_GUARDIANS_ENABLED_NBT_KEY, 1)
                || nbt.method_10577(ALLAY_GUARDIANS_ENABLED_NBT_KEY);
        radius = clampRadius(nbt.method_10573(RADIUS_NBT_KEY, 99) ? nbt.method_10550(RADIUS_NBT_KEY) : DEFAULT_RADIUS);
        // Clearing raid state lets the next raid check rebuild it, and resetting
        // barrierWasOperational makes that check enforce the barrier right away if a raid is still
        // running.
        raidActive = false;
        activeRaidId = -1;
        barrierWasOperational = false;
        guardianAllayCount = 0;
    }

    public class_2622 toUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887() {
        return method_38244();
    }

    private static int clampRadius(int radius) {
        return Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, radius));
    }

    private void updateRaidState(class_3765 raid) {
        // previousRaidId is captured before activeRaidId is overwritten, because completeRaid
        // needs the id of the raid that just ended.
        boolean wasRaidActive = raidActive;
        int previousRaidId = activeRaidId;
        raidActive = raid != null;
        activeRaidId = raidActive ? raid.method_16494() : -1;
        // The activation effect and sound play only on the change from no raid to a raid, not on
        // every check.
        if (!wasRaidActive && raidActive && field_11863 instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    class_2398.field_11215,
                    field_11867.method_10263() + 0.5,
                    field_11867.method_10264() + 1.2,
                    field_11867.method_10260() + 0.5,
                    8,
                    0.3,
                    0.2,
                    0.3,
                    0.01
            );
            serverWorld.method_8396(null, field_11867, ModSounds.TOTEM_ACTIVATION, class_3419.field_15245, 0.8F, 1.0F);
        }

        // Participants are tracked on every raid check while the raid lasts and the barrier is
        // enabled, so players who arrive later are picked up too.
        if (raidActive && isBarrierEnabled() && field_11863 instanceof class_3218 serverWorld) {
            RaidPacifistChallengeController.trackParticipants(serverWorld, raid, field_11867, radius);
        }

        // When the raid ends, the challenge is completed for the old id, and guardian allays are
        // removed along with the cached count.
        if (wasRaidActive && !raidActive && field_11863 instanceof class_3218 serverWorld) {
            RaidPacifistChallengeController.completeRaid(serverWorld, previousRaidId);
            GuardianAllayController.clearGuardianAllays(serverWorld, field_11867, radius);
            guardianAllayCount = 0;
        }

        // Runs after raidActive is updated, so the barrier reacts within the same call.
        updateBarrierOperationalState();
    }

    private void updateBarrierOperationalState() {
        boolean barrierOperational = isBarrierOperational();
        if (!barrierWasOperational && barrierOperational && field_11863 instanceof class_3218 serverWorld) {
            enforceBarrier(serverWorld);
        }

        barrierWasOperational = barrierOperational;
    }

    private void enforceBarrier(class_3218 world) {
        // The raid is looked up again by id on each call because it can end between raid checks; a
        // raid that fails the validity check skips both expelling raiders and keeping villagers
        // inside.
        class_3765 activeRaid = world.method_19495().method_16541(activeRaidId);

        if (RaidDetector.isValidActiveRaid(activeRaid)) {
            BarrierController.expelRaiders(world, field_11867, radius, activeRaid);
            VillagerSafetyController.keepVillagersInside(world, field_11867, radius);
        }
    }

    private void refreshAnchoredVexes(class_3218 world) {
        AnchoredVexController.refreshAnchoredVexes(world, field_11867, radius);
    }

    private void refreshPillagerGlowing(class_3218 world) {
        RaidPillagerGlowController.refreshGlowingPillagers(world.method_19495().method_16541(activeRaidId));
    }

    private int refreshGuardianAllays(class_3218 world) {
        return GuardianAllayController.refreshGuardianAllays(world, field_11867, radius);
    }

    /**
     * Layers up to three markers above the totem: one whenever a raid is active, one while the
     * barrier is operational, and one while the last refresh found guardian allays.
     */
    private void emitStatusParticles(class_3218 world) {
        double centerX = field_11867.method_10263() + 0.5;
        double centerY = field_11867.method_10264() + 0.5;
        double centerZ = field_11867.method_10260() + 0.5;

        world.method_14199(
                class_2398.field_11215,
                centerX,
                centerY + 1.25,
                centerZ,
                2,
                0.2,
                0.1,
                0.2,
                0.01
        );

        if (isBarrierOperational()) {
            world.method_14199(
                    class_2398.field_29644,
                    centerX,
                    centerY + 0.8,
                    centerZ,
                    2,
                    0.25,
                    0.15,
                    0.25,
                    0.01
            );
        }

        if (guardianAllayCount > 0) {
            world.method_14199(
                    class_2398.field_11207,
                    centerX,
                    centerY + 1.0,
                    centerZ,
                    1,
                    0.12,
                    0.12,
                    0.12,
                    0.0
            );
        }
    }

    /**
     * Draws a ring of particle columns at the barrier radius around the totem, but only when a
     * player is within the radius plus 16 blocks.
     */
    private void emitBarrierParticles(class_3218 world) {
        class_1657 viewer = world.method_18459(
                field_11867.method_10263() + 0.5,
                field_11867.method_10264() + 2.0,
                field_11867.method_10260() + 0.5,
                radius + 16.0,
                false
        );

        // Skip the particle ring when no player is near enough to see it.
        if (viewer == null) {
            return;
        }

        // Column count is half the radius kept within 12..32: radius 8 gives 12, 32 gives 16 and
        // 64 gives 32.
        int particleColumns = Math.min(32, Math.max(12, radius / 2));
        double centerX = field_11867.method_10263() + 0.5;
        double centerZ = field_11867.method_10260() + 0.5;
        // Rotation is the fraction of a column gap by which the ring is shifted, stepping once per
        // 20 ticks; with 16 columns at time 200, 10 mod 16 gives 0.625, turning each column about
        // 14 degrees.
        double rotation = (world.method_8510() / BARRIER_PARTICLE_INTERVAL % particleColumns) / (double) particleColumns;

        for (int index = 0; index < particleColumns; index++) {
            double angle = (index + rotation) * (Math.PI * 2.0 / particleColumns);
            double x = centerX + Math.cos(angle) * radius;
            double z = centerZ + Math.sin(angle) * radius;

            world.method_14199(class_2398.field_11207, x, field_11867.method_10264() + 2.0, z, 3, 0.0, 6.0, 0.0, 0.01);
            world.method_14199(class_2398.field_29644, x, field_11867.method_10264() + 2.0, z, 1, 0.0, 4.0, 0.0, 0.02);
        }
    }

    /**
     * Every setter goes through here; the second call runs only once a world is attached and its
     * field_9236 flag is false, so setters can run before a world exists.
     */
    private void markDirtyAndSync() {
        method_5431();

        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    @Override
    public void method_11012() {
        // Releases this totem's barrier registration and guardian allays before deferring to the
        // superclass, so neither is left behind for this position.
        if (field_11863 instanceof class_3218 serverWorld) {
            ActiveSanctuaryBarriers.deactivate(serverWorld, field_11867);
            GuardianAllayController.clearGuardianAllays(serverWorld, field_11867, radius);
        }

        super.method_11012();
    }

    @Override
    public class_2596 method_38235() {
        return toUpdatePacket();
    }
}
