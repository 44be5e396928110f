/* Stand-in for Minecraft's Items (class_1802): the vanilla items the mod and its host use. */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_20395 = item();
    public static final class_1792 field_8475 = item();
    public static final class_1792 field_8687 = item();
    public static final class_1792 field_8539 = item();
    public static final class_1792 field_8620 = item();
    public static final class_1792 IRON_SWORD = new class_1829(6.0F, new class_1792.class_1793());

    private class_1802() {
    }

    private static class_1792 item() {
        return new class_1792(new class_1792.class_1793());
    }
}
