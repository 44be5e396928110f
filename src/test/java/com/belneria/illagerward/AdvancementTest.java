/*
 * Checks which of the two illagerward advancements players get when a raid near the totem ends.
 * Each case builds a fresh Sanctuary, starts a raid 10 blocks east, lets endRaid win or lose it,
 * and reads each player's completed advancements. A won raid gives both to a nearby player who
 * hurt no raider and only sanctuary_victory to one who did. It gives nothing to a far player,
 * after a lost raid, or with the barrier switched off.
 */
package com.belneria.illagerward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3765;

import org.junit.jupiter.api.Test;

class AdvancementTest {
    /**
     * Returns completed ids in the fixed order sanctuary_victory, hands_clean, so callers compare
     * whole lists.
     */
    private static List<String> advancements(Sanctuary sanctuary, class_3222 player) {
        return List.of("sanctuary_victory", "hands_clean").stream()
                .filter(path -> player.method_14236().isDone(
                        sanctuary.server.method_3851().method_12896(new class_2960("illagerward", path))))
                .toList();
    }

    // The raid is seen at tick 16; its raiders are then removed, and the totem sees it won at tick 36.
    private static void endRaid(Sanctuary sanctuary, class_3765 raid, boolean won) {
        // Tops the world up to time 16 whatever the caller already ran; after the caller's 16
        // ticks this runs none.
        sanctuary.tick(16 - (int) sanctuary.world.method_8510());
        if (won) {
            raid.method_35213().forEach(raider -> raider.method_31472());
        } else {
            // A loss is set on the raid directly, without any raider prevailing.
            raid.setLost();
        }
        sanctuary.tick(20);
    }

    @Test
    void winnersGetBothAdvancementsUnlessTheyHurtARaider() {
        Sanctuary sanctuary = new Sanctuary();
        class_3765 raid = sanctuary.startRaid(10);
        class_3222 fighter = sanctuary.spawn(new class_3222(sanctuary.world), 5.5, 64, 5.5);
        sanctuary.tick(16);
        // At tick 16, after the raid is seen, the fighter deals 1 damage to the first raider with
        // a player attack source, which costs it hands_clean.
        raid.method_35213().iterator().next().method_5643(fighter.method_48923().method_48812(fighter), 1.0F);
        endRaid(sanctuary, raid, true);

        // The Sanctuary's own player stands 3 blocks from the totem and hurt nothing.
        assertEquals(List.of("sanctuary_victory", "hands_clean"), advancements(sanctuary, sanctuary.player));
        assertEquals(List.of("sanctuary_victory"), advancements(sanctuary, fighter));
        // An unknown advancement id looks up to null.
        assertNull(sanctuary.server.method_3851().method_12896(new class_2960("illagerward", "missing")));
    }

    @Test
    void farPlayersLostRaidsAndADisabledBarrierGrantNothing() {
        Sanctuary won = new Sanctuary();
        // 49 blocks from the centre, beyond the default radius of 32.
        class_3222 far = won.spawn(new class_3222(won.world), 49.5, 64, 0.5);
        endRaid(won, won.startRaid(10), true);
        assertEquals(List.of(), advancements(won, far));

        Sanctuary lost = new Sanctuary();
        endRaid(lost, lost.startRaid(10), false);
        assertEquals(List.of(), advancements(lost, lost.player));

        Sanctuary disabled = new Sanctuary();
        // A sneaking right-click before the raid switches the barrier off.
        disabled.player.setSneaking(true);
        disabled.world.useBlock(disabled.player, Sanctuary.TOTEM_POS);
        endRaid(disabled, disabled.startRaid(10), true);
        assertEquals(List.of(), advancements(disabled, disabled.player));
    }
}
