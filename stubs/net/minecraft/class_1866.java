/* Stand-in for Minecraft's SpecialRecipeSerializer (class_1866): a recipe from its id and category. */
package net.minecraft;

import com.google.gson.JsonObject;

public final class class_1866<T extends class_1852> implements class_1865<T> {
    private final class_7709<T> factory;

    public class_1866(class_7709<T> factory) {
        this.factory = factory;
    }

    @Override
    public T read(class_2960 id, JsonObject json) {
        return factory.create(id, class_7710.byName(json.has("category") ? json.get("category").getAsString() : "misc"));
    }

    @FunctionalInterface
    public interface class_7709<T> {
        T create(class_2960 id, class_7710 category);
    }
}
