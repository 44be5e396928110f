/* Stand-in for Minecraft's DamageSource (class_1282): names the attacker. */
package net.minecraft;

public final class class_1282 {
    private final class_1297 attacker;

    public class_1282(class_1297 attacker) {
        this.attacker = attacker;
    }

    public class_1297 method_5529() {
        return attacker;
    }
}
