/*
 * Checks that a vex marked as anchored collides with blocks and keeps a fall distance of 0, while
 * an unmarked vex flies through stone. A stone wall at x 10, z 20 spans y 66 to 70, and both vexes
 * are pushed east on every tick for 8 ticks. The allay spawn checks that the allay carries the
 * guardian accessor interface.
 */
package com.belneria.illagerward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneria.illagerward.allay.GuardianAllayAccess;
import com.belneria.illagerward.sanctuary.AnchoredVexAccess;

import net.minecraft.class_1634;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_7298;

import org.junit.jupiter.api.Test;

class MixinTest {
    @Test
    void anchoredVexStopsAtStoneAndKeepsNoFallDistanceWhileFreeVexPassesThrough() {
        Sanctuary sanctuary = new Sanctuary();
        for (int y = 66; y <= 70; y++) {
            sanctuary.world.setBlockState(new class_2338(10, y, 20), class_2246.STONE.method_9564());
        }
        assertInstanceOf(GuardianAllayAccess.class, sanctuary.spawn(new class_7298(sanctuary.world), 0, 70, 0));
        class_1634 anchored = sanctuary.spawn(new class_1634(sanctuary.world), 8.5, 69, 20.5);
        class_1634 free = sanctuary.spawn(new class_1634(sanctuary.world), 8.5, 67, 20.5);
        ((AnchoredVexAccess) anchored).illagerward$setAnchoredUntilTick(1000);

        for (int tick = 0; tick < 8; tick++) {
            // Velocity is reset before every tick; the anchored vex's small downward part checks
            // that fall distance still stays 0.
            anchored.method_18800(0.5, -0.1, 0);
            free.method_18800(0.5, 0, 0);
            sanctuary.world.tick();
            assertEquals(0.0F, anchored.field_6017);
        }

        // From x 8.5 at 0.5 a tick, 8 ticks would reach 12.5. The free vex must pass 11, while the
        // anchored one stops short of the wall's face at x 10.
        assertTrue(anchored.method_23317() < 10.0, "anchored vex stopped before the stone");
        assertTrue(free.method_23317() > 11.0, "free vex flew through the stone");
    }
}
