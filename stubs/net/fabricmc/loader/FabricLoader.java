/*
 * Stand-in for Fabric Loader: reads fabric.mod.json from the classpath and runs the entrypoints it
 * names. As a Java agent (premain) it bootstraps the real Mixin with the configs that fabric.mod.json
 * lists and passes the game's classes (net/minecraft/) through the Mixin transformer.
 */
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class FabricLoader {
    private static final Set<String> STARTED_ENTRYPOINTS = new HashSet<>();

    private FabricLoader() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // The Mixin side is fixed to server here, whereas Fabric Loader sets it from the
        // environment it launches in, client or server.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (JsonObject mod : readModFiles()) {
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }

        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable error) {
                    // The JVM drops a transformer's exception silently: show it before passing it on.
                    error.printStackTrace();
                    throw error;
                }
            }
        });
    }

    /** Runs the entrypoints that fabric.mod.json names under {@code key}, once per JVM. */
    public static synchronized <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
        if (!STARTED_ENTRYPOINTS.add(key)) {
            return;
        }
        for (JsonObject mod : readModFiles()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (JsonElement entrypoint : entrypoints.getAsJsonArray(key)) {
                try {
                    // Only a plain class name with a public no-argument constructor works here;
                    // Fabric Loader's default language adapter also accepts Class::field and
                    // Class::method references.
                    Class<?> entrypointClass = Class.forName(entrypoint.getAsString());
                    invoker.accept(type.cast(entrypointClass.getConstructor().newInstance()));
                } catch (ReflectiveOperationException error) {
                    throw new IllegalStateException("Cannot create entrypoint " + entrypoint, error);
                }
            }
        }
    }

    /** Every fabric.mod.json on the classpath. */
    public static List<JsonObject> readModFiles() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read fabric.mod.json", error);
        }
        return mods;
    }
}
