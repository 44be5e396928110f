/* Stand-in for Minecraft's LivingEntity (class_1309): health, damage through ALLOW_DAMAGE, main hand, sight, status effects. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    private float health;
    private class_1799 mainHandStack = class_1799.EMPTY;

    public class_1309(class_1937 world, float width, float height, float health) {
        super(world, width, height);
        this.health = health;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> !effect.tick());
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || !method_5805()
                || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // Damage comes straight off health here. Minecraft's LivingEntity also applies armor and
        // resistances, and has a cooldown after each hit during which only a larger hit gets
        // through.
        health = Math.max(0.0F, health - amount);
        return true;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    public float getHealth() {
        return health;
    }

    public class_1799 method_6047() {
        return mainHandStack;
    }

    public void setMainHandStack(class_1799 stack) {
        this.mainHandStack = stack;
    }

    // A swing is an animation for clients, which the stand-in does not have.
    public void method_6104(class_1268 hand) {
    }

    // No solid block on the line between the two entities' eyes.
    public boolean method_6057(class_1297 other) {
        class_243 from = method_19538().method_1031(0.0D, method_17682() * 0.85D, 0.0D);
        class_243 to = other.method_19538().method_1031(0.0D, other.method_17682() * 0.85D, 0.0D);
        int steps = (int) Math.ceil(Math.sqrt(to.method_1020(from).method_1027()) * 10.0D);
        for (int step = 1; step < steps; step++) {
            class_243 point = from.method_1019(to.method_1020(from).method_1021(step / (double) steps));
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            if (method_37908().method_8320(pos).method_26212(method_37908(), pos)) {
                return false;
            }
        }
        return true;
    }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public class_1293 getStatusEffect(class_1291 type) {
        return effects.get(type);
    }
}
