/* Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mod plays. */
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14703 = of("block.beacon.activate");
    public static final class_3414 field_19344 = of("block.beacon.deactivate");
    public static final class_3414 field_14706 = of("entity.player.attack.sweep");

    private class_3417() {
    }

    private static class_3414 of(String path) {
        return class_3414.method_47908(new class_2960("minecraft", path));
    }
}
