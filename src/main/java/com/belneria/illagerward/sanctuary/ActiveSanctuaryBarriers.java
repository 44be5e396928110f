/*
 * Tracks the totem barriers currently active in each world, keyed by packed block position. Each
 * entry must be re-activated at least once per tick to stay listed. tick prunes entries that were
 * not refreshed recently enough, then hands a snapshot of the survivors to
 * ProjectileBarrierController so pillager projectiles get blocked.
 */
package com.belneria.illagerward.sanctuary;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class ActiveSanctuaryBarriers {
    /**
     * Weak keys let a world that is no longer referenced elsewhere be collected without explicit
     * cleanup. LinkedHashMap keeps barriers in insertion order.
     */
    private static final Map<class_3218, Map<Long, Barrier>> BARRIERS_BY_WORLD = new WeakHashMap<>();

    private ActiveSanctuaryBarriers() {
    }

    /**
     * Re-activating the same position replaces its entry, renewing the tick stamp and radius.
     */
    public static void activate(class_3218 world, class_2338 pos, int radius) {
        BARRIERS_BY_WORLD
                .computeIfAbsent(world, ignored -> new LinkedHashMap<>())
                .put(pos.method_10063(), new Barrier(pos.method_10062(), radius, world.method_8510()));
    }

    public static void deactivate(class_3218 world, class_2338 pos) {
        Map<Long, Barrier> barriers = BARRIERS_BY_WORLD.get(world);
        if (barriers == null) {
            return;
        }

        barriers.remove(pos.method_10063());
        if (barriers.isEmpty()) {
            BARRIERS_BY_WORLD.remove(world);
        }
    }

    /**
     * For example, at world time 100, entries stamped 99 or 100 survive and an entry stamped 98 is
     * dropped.
     */
    public static void tick(class_3218 world) {
        Map<Long, Barrier> barriers = BARRIERS_BY_WORLD.get(world);
        if (barriers == null || barriers.isEmpty()) {
            return;
        }

        // Drop barriers that were not refreshed during the previous tick
        barriers.values().removeIf(barrier -> barrier.lastSeenTick() < world.method_8510() - 1L);
        if (barriers.isEmpty()) {
            BARRIERS_BY_WORLD.remove(world);
            return;
        }

        ProjectileBarrierController.blockPillagerProjectiles(world, List.copyOf(barriers.values()));
    }

    public record Barrier(class_2338 pos, int radius, long lastSeenTick) {}
}
