/* Stand-in for Minecraft's RecipeSerializer (class_1865): reads a recipe from its data file. */
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_1865<T extends class_1852> {
    static <S extends class_1865<T>, T extends class_1852> S method_17724(String id, S serializer) {
        return class_2378.method_10230(class_7923.RECIPE_SERIALIZER, new class_2960(id), serializer);
    }

    T read(class_2960 id, JsonObject json);
}
