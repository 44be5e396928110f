/* Stand-in for Minecraft's Text (class_2561): a translatable text, rendered through the mods' lang files as a client shows it. */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.FabricLoader;

public final class class_2561 {
    private static Map<String, String> translations;

    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public String getString() {
        Object[] rendered = Arrays.stream(args)
                .map(arg -> arg instanceof class_2561 text ? text.getString() : String.valueOf(arg))
                .toArray();
        // String.format throws on a pattern it cannot fill, such as %d given text, while the
        // game's translatable text falls back to showing the raw pattern.
        return String.format(translations().getOrDefault(key, key), rendered);
    }

    // Each mod's assets/<id>/lang/en_us.json, as the client loads them.
    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                for (JsonObject mod : FabricLoader.readModFiles()) {
                    String langFile = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                    try (InputStream lang = ClassLoader.getSystemResourceAsStream(langFile)) {
                        if (lang != null) {
                            JsonParser.parseReader(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject()
                                    .entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                }
            } catch (IOException error) {
                throw new IllegalStateException("Cannot read the lang files", error);
            }
        }
        return translations;
    }
}
