/* Stand-in for Minecraft's Registries (class_7923): the registries the mod registers into. */
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>();
    public static final class_2378<class_1761> field_44687 = new class_2378<>();
    public static final class_2378<class_1865<?>> RECIPE_SERIALIZER = new class_2378<>();

    private class_7923() {
    }
}
