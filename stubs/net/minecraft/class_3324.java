/* Stand-in for Minecraft's PlayerManager (class_3324): finds the server's players. */
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public final class class_3324 {
    private final MinecraftServer server;

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public class_3222 method_14602(UUID uuid) {
        return server.getWorlds().stream()
                .flatMap(world -> world.method_18766(player -> player.method_5667().equals(uuid)).stream())
                .findFirst()
                .orElse(null);
    }
}
