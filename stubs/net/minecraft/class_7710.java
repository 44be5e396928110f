/* Stand-in for Minecraft's CraftingRecipeCategory (class_7710). */
package net.minecraft;

import java.util.Locale;

public enum class_7710 {
    BUILDING,
    REDSTONE,
    EQUIPMENT,
    MISC;

    static class_7710 byName(String name) {
        return valueOf(name.toUpperCase(Locale.ROOT));
    }
}
