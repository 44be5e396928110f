/* Stand-in for Minecraft's EntityNavigation (class_1408): keeps a target and moves the mob toward it. */
package net.minecraft;

public final class class_1408 {
    private static final double BLOCKS_PER_TICK_AT_SPEED_ONE = 0.3D;

    private final class_1308 mob;
    private class_243 target;
    private double speed;

    class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * This always returns true and heads in a straight line for the point. Minecraft's navigation
     * finds a path first and returns false when it cannot.
     */
    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        target = null;
    }

    public class_243 getTarget() {
        return target;
    }

    void tick() {
        if (target == null) {
            return;
        }
        class_243 delta = target.method_1020(mob.method_19538());
        boolean flying = !mob.hasGravity();
        if (delta.method_1027() < 0.25D) {
            method_6340();
            mob.method_18800(0.0D, flying ? 0.0D : mob.method_18798().field_1351, 0.0D);
            return;
        }
        double step = Math.min(Math.sqrt(delta.method_1027()), speed * BLOCKS_PER_TICK_AT_SPEED_ONE);
        class_243 velocity = (flying ? delta : new class_243(delta.field_1352, 0.0D, delta.field_1350)).method_1029().method_1021(step);
        mob.method_18800(velocity.field_1352, flying ? velocity.field_1351 : mob.method_18798().field_1351, velocity.field_1350);
    }
}
