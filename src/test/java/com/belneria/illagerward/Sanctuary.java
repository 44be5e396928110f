package com.belneria.illagerward;

import com.belneria.illagerward.blockentity.SanctuaryTotemBlockEntity;
import com.belneria.illagerward.registry.ModBlocks;

import net.minecraft.class_1297;
import net.minecraft.class_1604;
import net.minecraft.class_1747;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3765;
import net.minecraft.server.MinecraftServer;

/** A started server, a world with a stone floor at y 63, a player, and a totem placed at the origin. */
final class Sanctuary {
    static final class_2338 TOTEM_POS = new class_2338(0, 64, 0);

    /**
     * Fields initialize in order: server, then world, then player. Each needs the one before it.
     */
    final MinecraftServer server = new MinecraftServer();
    final class_3218 world = server.createWorld();
    final class_3222 player = world.spawnEntity(new class_3222(world));

    Sanctuary() {
        // Lays a stone floor, 121 by 121 at y 63, under everything the tests spawn.
        for (int x = -60; x <= 60; x++) {
            for (int z = -60; z <= 60; z++) {
                world.setBlockState(new class_2338(x, 63, z), class_2246.STONE.method_9564());
            }
        }
        player.setPosition(3.5, 64, 0.5);
        ((class_1747) ModBlocks.TOTEM_OF_SANCTUARY.method_8389()).place(world, player, TOTEM_POS);
    }

    SanctuaryTotemBlockEntity totem() {
        return (SanctuaryTotemBlockEntity) world.method_8321(TOTEM_POS);
    }

    <T extends class_1297> T spawn(T entity, double x, double y, double z) {
        entity.setPosition(x, y, z);
        return world.spawnEntity(entity);
    }

    /** Starts a raid centred x blocks east of the totem, kept going by a pillager far outside the barrier. */
    class_3765 startRaid(int x) {
        class_3765 raid = world.method_19495().startRaid(new class_2338(x, 64, 0));
        // At 55.5, 55.5 this pillager is about 77.8 blocks out, beyond even the largest clamped
        // radius of 64. The barrier never touches it, so the raid keeps a member.
        raid.addRaider(spawn(new class_1604(world), 55.5, 64, 55.5));
        return raid;
    }

    void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            world.tick();
        }
    }

    String status() {
        // Not sneaking, so the use reports the status instead of toggling the barrier.
        player.setSneaking(false);
        world.useBlock(player, TOTEM_POS);
        return player.getLastMessage().getString();
    }
}
