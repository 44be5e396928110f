/* Stand-in for Minecraft's MapColor (class_3620). */
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_15987 = new class_3620();

    private class_3620() {
    }
}
