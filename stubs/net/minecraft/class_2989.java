/* Stand-in for Minecraft's ServerAdvancementLoader (class_2989): reads data/<namespace>/advancements/<path>.json from the classpath. */
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public final class class_2989 {
    private final Map<class_2960, class_161> advancements = new HashMap<>();

    public class_161 method_12896(class_2960 id) {
        // Loads on first lookup; the game loads all at reload.
        return advancements.computeIfAbsent(id, key -> {
            JsonObject json = MinecraftServer.readData("advancements", key);
            return json == null ? null : new class_161(key, json.getAsJsonObject("criteria").keySet());
        });
    }
}
