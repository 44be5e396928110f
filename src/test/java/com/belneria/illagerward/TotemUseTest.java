/*
 * Checks the totem block's placement and right-click handling. Placement takes the facing opposite
 * the player's and turns the outline and collision shapes to match. A plain right-click shows
 * status and leaves the barrier as it was. A sneaking right-click flips the barrier, messages the
 * player and plays a different sound each way. On a client-side world, the click succeeds but
 * changes nothing.
 */
package com.belneria.illagerward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneria.illagerward.block.SanctuaryTotemBlock;
import com.belneria.illagerward.registry.ModBlocks;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class TotemUseTest {
    private static final class_2338 POS = Sanctuary.TOTEM_POS;

    @Test
    void placedTotemFacesAwayFromThePlayerWithTheRotatedShape() {
        Sanctuary sanctuary = new Sanctuary();
        // The player faces east, so the totem must face west.
        sanctuary.player.setHorizontalFacing(class_2350.field_11034);
        ((class_1747) ModBlocks.TOTEM_OF_SANCTUARY.method_8389()).place(sanctuary.world, sanctuary.player, POS);

        class_2680 state = sanctuary.world.method_8320(POS);
        assertEquals(class_2350.field_11039, state.method_11654(SanctuaryTotemBlock.FACING));
        // The north back plate (1, 6, 11) to (15, 8, 12) turned west: (minZ, minY, 16 - maxX) to (maxZ, maxY, 16 - minX).
        class_238 westBackPlate = new class_238(11 / 16.0, 6 / 16.0, 1 / 16.0, 12 / 16.0, 8 / 16.0, 15 / 16.0);
        class_238 northBackPlate = new class_238(1 / 16.0, 6 / 16.0, 11 / 16.0, 15 / 16.0, 8 / 16.0, 12 / 16.0);
        // Outline boxes for this state; the collision shape at the end must hold exactly the same
        // boxes.
        var outline = state.method_26204().method_9530(state, sanctuary.world, POS, null).getBoundingBoxes();
        // The turned back plate is present and the north one absent, so the shape differs from the
        // north-facing one.
        assertTrue(outline.contains(westBackPlate));
        assertFalse(outline.contains(northBackPlate));
        assertEquals(outline, state.method_26204().method_9549(state, sanctuary.world, POS, null).getBoundingBoxes());
    }

    @Test
    void rightClickShowsTheStatusWithoutChangingTheBarrier() {
        Sanctuary sanctuary = new Sanctuary();

        // A fresh totem: barrier on, no raid, radius 32, nothing counted yet.
        assertEquals("Barrier: enabled | Raid: raid inactive | Radius: 32 | Guardian allays: 0 | Anchored vexes: 0",
                sanctuary.status());
        assertTrue(sanctuary.totem().isBarrierEnabled());
    }

    @Test
    void sneakRightClickTogglesTheBarrierOncePerClick() {
        Sanctuary sanctuary = new Sanctuary();
        sanctuary.player.setSneaking(true);

        // The sneak-click returns the success result, and its sound's field_1352 is 0.5, the
        // block's centre on that axis.
        assertEquals(class_1269.field_5812, sanctuary.world.useBlock(sanctuary.player, POS));
        assertFalse(sanctuary.totem().isBarrierEnabled());
        assertEquals("Sanctuary barrier disabled", sanctuary.player.getLastMessage().getString());
        assertEquals(class_3417.field_19344, sanctuary.world.getSounds().get(0).sound());
        assertEquals(0.5, sanctuary.world.getSounds().get(0).pos().field_1352);

        // A second sneak-click turns the barrier back on with another sound, and exactly two
        // sounds are recorded, one per click.
        sanctuary.world.useBlock(sanctuary.player, POS);
        assertTrue(sanctuary.totem().isBarrierEnabled());
        assertEquals("Sanctuary barrier enabled", sanctuary.player.getLastMessage().getString());
        assertEquals(class_3417.field_14703, sanctuary.world.getSounds().get(1).sound());
        assertEquals(2, sanctuary.world.getSounds().size());
    }

    @Test
    void useOnAClientWorldChangesNothingAndSucceeds() {
        Sanctuary sanctuary = new Sanctuary();
        // The true argument makes this the client-side world checked below; the totem is placed on
        // it directly.
        class_1937 client = new class_1937(sanctuary.server, true);
        class_1657 player = client.spawnEntity(new class_1657(client));
        player.setSneaking(true);
        ((class_1747) ModBlocks.TOTEM_OF_SANCTUARY.method_8389()).place(client, player, POS);

        // The click still reports success, but no message is set and no sound plays.
        assertEquals(class_1269.field_5812, client.useBlock(player, POS));
        assertNull(player.getLastMessage());
        assertTrue(client.getSounds().isEmpty());
    }
}
