/*
 * Checks that constructing a server registers what the mod adds under the illagerward namespace,
 * and that the client entrypoint is IllagerWardClient. The block, item, block entity entry, item
 * group, three sounds and recipe serializer are looked up by id and checked against each other.
 * The item's block is the registered block, and the group's icon and only display stack are that
 * item. The block entity entry instantiates a SanctuaryTotemBlockEntity.
 */
package com.belneria.illagerward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belneria.illagerward.blockentity.SanctuaryTotemBlockEntity;
import com.belneria.illagerward.client.IllagerWardClient;
import com.belneria.illagerward.recipe.TotemOfSanctuaryRecipe;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ModStartTest {
    private static class_2960 id(String path) {
        return new class_2960("illagerward", path);
    }

    @Test
    void serverStartRegistersTheModAndTheClientEntrypointRuns() {
        // Constructed only for the registration it triggers; the instance is not kept.
        new MinecraftServer();

        class_2248 block = class_7923.field_41175.get(id("totem_of_sanctuary"));
        class_1747 item = assertInstanceOf(class_1747.class, class_7923.field_41178.get(id("totem_of_sanctuary")));
        assertSame(block, item.getBlock());
        assertInstanceOf(SanctuaryTotemBlockEntity.class,
                class_7923.field_41181.get(id("totem_of_sanctuary")).instantiate(new class_2338(0, 0, 0), block.method_9564()));
        class_1761 group = class_7923.field_44687.get(id("illager_ward"));
        assertSame(item, group.getIcon().method_7909());
        assertEquals(List.of(item), group.getDisplayStacks().stream().map(stack -> stack.method_7909()).toList());
        assertEquals("Illager Ward", group.getDisplayName().getString());
        // Each sound's stored id must equal the id it is registered under.
        for (String sound : List.of("totem_activation", "impulse_light_mobs", "impulse_heavy_mobs")) {
            assertEquals(id(sound), class_7923.field_41172.get(id(sound)).id());
        }
        // Even an empty JSON object must read into the mod's recipe type.
        assertInstanceOf(TotemOfSanctuaryRecipe.class,
                class_7923.RECIPE_SERIALIZER.get(id("totem_of_sanctuary")).read(id("totem_of_sanctuary"), new JsonObject()));

        List<ClientModInitializer> clients = new ArrayList<>();
        // The callback runs each initializer and records it; only the first recorded one is
        // checked.
        FabricLoader.invokeEntrypoints("client", ClientModInitializer.class, client -> {
            client.onInitializeClient();
            clients.add(client);
        });
        assertInstanceOf(IllagerWardClient.class, clients.get(0));
    }
}
