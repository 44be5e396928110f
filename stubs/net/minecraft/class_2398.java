/* Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod spawns. */
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11204 = new class_2394("cloud");
    public static final class_2394 field_11205 = new class_2394("crit");
    public static final class_2394 field_11207 = new class_2394("end_rod");
    public static final class_2394 field_11215 = new class_2394("enchant");
    public static final class_2394 field_29644 = new class_2394("electric_spark");

    private class_2398() {
    }
}
