/* Stand-in for Minecraft's StatusEffects (class_1294). */
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5912 = new class_1291();

    private class_1294() {
    }
}
