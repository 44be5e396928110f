/*
 * Registers the mod's three sound events: totem activation and the light and heavy mob impulse
 * sounds.
 */
package com.belneria.illagerward.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    public static final class_3414 TOTEM_ACTIVATION = register("totem_activation");
    public static final class_3414 IMPULSE_LIGHT_MOBS = register("impulse_light_mobs");
    public static final class_3414 IMPULSE_HEAVY_MOBS = register("impulse_heavy_mobs");

    private ModSounds() {
    }

    public static void initialize() {
    }

    /**
     * Registers a sound event built from the same illagerward identifier it is stored under, so
     * the sound id and registry key always match.
     */
    private static class_3414 register(String path) {
        class_2960 identifier = new class_2960("illagerward", path);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }
}
