/* Stand-in for Minecraft's Blocks (class_2246): air, stone, fire, soul fire and lava. */
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248(settings(false, null));
    public static final class_2248 STONE = new class_2248(new class_4970.class_2251());
    public static final class_2248 field_10036 = new class_2248(settings(false, null));
    public static final class_2248 field_22089 = new class_2248(settings(false, null));
    public static final class_2248 LAVA = new class_2248(settings(false, class_3486.field_15518));

    private class_2246() {
    }

    private static class_4970.class_2251 settings(boolean solid, class_6862 fluid) {
        class_4970.class_2251 settings = new class_4970.class_2251();
        settings.opaque = solid;
        settings.collidable = solid;
        settings.fluid = fluid;
        return settings;
    }
}
