/* Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect whose duration runs down. */
package net.minecraft;

public final class class_1293 {
    private final class_1291 type;
    private int duration;

    /**
     * The amplifier and display flags are dropped here; the game keeps them.
     */
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
    }

    public class_1291 getEffectType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    boolean tick() {
        return --duration > 0;
    }
}
