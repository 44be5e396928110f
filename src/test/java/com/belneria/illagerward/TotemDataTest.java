/*
 * Checks how the totem's block entity reads and writes Radius, BarrierEnabled and
 * AllayGuardiansEnabled. Loaded values come back out of the write method, and the radius is
 * clamped to 8 through 64 with a default of 32. setRadius sends a packet with the new radius and
 * the totem's position only when the value changes.
 */
package com.belneria.illagerward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneria.illagerward.blockentity.SanctuaryTotemBlockEntity;

import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

class TotemDataTest {
    private final Sanctuary sanctuary = new Sanctuary();
    private final SanctuaryTotemBlockEntity totem = sanctuary.totem();

    /**
     * Loads data holding only a radius, so the other keys fall back to their defaults.
     */
    private void load(int radius) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("Radius", radius);
        totem.method_11014(nbt);
    }

    @Test
    void savedValuesLoadBackAndRadiusChangesReachClients() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("Radius", 20);
        nbt.method_10556("BarrierEnabled", false);
        nbt.method_10556("AllayGuardiansEnabled", false);
        totem.method_11014(nbt);

        class_2487 saved = totem.method_38244();
        assertEquals(20, saved.method_10550("Radius"));
        assertFalse(saved.method_10577("BarrierEnabled"));
        assertFalse(saved.method_10577("AllayGuardiansEnabled"));

        totem.setRadius(40);
        // The first sent packet comes from this change, which shows that loading sent none.
        assertEquals(40, sanctuary.world.getSentPackets().get(0).getNbt().method_10550("Radius"));
        assertEquals(Sanctuary.TOTEM_POS, sanctuary.world.getSentPackets().get(0).getPos());
    }

    @Test
    void radiusIsClampedMissingKeysTakeDefaultsAndAnUnchangedRadiusSendsNothing() {
        // 200 clamps down to 64, and 2 clamps up to 8.
        load(200);
        assertEquals(64, totem.getRadius());
        load(2);
        assertEquals(8, totem.getRadius());

        totem.method_11014(new class_2487());
        assertTrue(totem.isBarrierEnabled());
        assertTrue(totem.areAllayGuardiansEnabled());
        assertEquals(32, totem.getRadius());

        // Setting the radius it already holds sends no packet.
        totem.setRadius(32);
        assertTrue(sanctuary.world.getSentPackets().isEmpty());
    }
}
