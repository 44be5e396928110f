/*
 * Stand-in for Minecraft's dedicated server: its start runs the mods' "main" entrypoints through the
 * loader stand-in; it holds the worlds, the player manager, the advancement loader and the recipe files.
 */
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.FabricLoader;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_7923;

public class MinecraftServer {
    private final List<class_3218> worlds = new ArrayList<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2989 advancementLoader = new class_2989();

    public MinecraftServer() {
        FabricLoader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
    }

    public class_3218 createWorld() {
        class_3218 world = new class_3218(this);
        worlds.add(world);
        return world;
    }

    public List<class_3218> getWorlds() {
        return worlds;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    /** Reads a recipe file as the game does: its serializer, found by the file's type, reads it. */
    public class_1852 getRecipe(class_2960 id) {
        JsonObject json = readData("recipes", id);
        if (json == null) {
            return null;
        }
        class_1865<?> serializer = class_7923.RECIPE_SERIALIZER.get(new class_2960(json.get("type").getAsString()));
        return serializer == null ? null : serializer.read(id, json);
    }

    public static JsonObject readData(String folder, class_2960 id) {
        String path = "data/" + id.namespace() + "/" + folder + "/" + id.path() + ".json";
        try (InputStream stream = ClassLoader.getSystemResourceAsStream(path)) {
            return stream == null ? null
                    : JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read " + path, error);
        }
    }
}
