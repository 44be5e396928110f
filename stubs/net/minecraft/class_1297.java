/* Stand-in for Minecraft's Entity (class_1297): position, velocity, movement that solid blocks stop unless noClip. */
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static final double GRAVITY = 0.08D;
    private static final double DRAG = 0.91D;
    private static final double GROUND_FRICTION = 0.6D;
    private static final double MOVE_STEP = 0.05D;
    private static int nextId;

    public double field_6014;
    public double field_6036;
    public double field_5969;
    public boolean field_6037;
    public boolean field_5960;
    public float field_6017;

    private final class_1937 world;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final float width;
    private final float height;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = class_243.ZERO;
    private boolean removed;
    private boolean sneaking;

    public class_1297(class_1937 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    protected boolean hasGravity() {
        return true;
    }

    /** Remembers the previous position, then moves by velocity; gravity and drag follow. */
    public void method_5773() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        // Every entity moves by its velocity and falls here; in Minecraft, Entity.tick only runs
        // baseTick, and moving by velocity is left to subclasses such as LivingEntity.
        double dy = moveAxis(velocity.field_1351, 0, 1, 0);
        double dx = moveAxis(velocity.field_1352, 1, 0, 0);
        double dz = moveAxis(velocity.field_1350, 0, 0, 1);
        boolean onGround = velocity.field_1351 < 0.0D && dy > velocity.field_1351;
        field_6017 = onGround || dy >= 0.0D ? 0.0F : field_6017 - (float) dy;
        double friction = onGround ? DRAG * GROUND_FRICTION : DRAG;
        // Vertical speed is damped by 0.91 here, while Minecraft's LivingEntity damps it by 0.98.
        velocity = new class_243(
                dx == velocity.field_1352 ? dx * friction : 0.0D,
                dy == velocity.field_1351 ? (dy - (hasGravity() ? GRAVITY : 0.0D)) * DRAG : 0.0D,
                dz == velocity.field_1350 ? dz * friction : 0.0D);
    }

    // Moves along one axis in small steps, stopping before a solid block.
    private double moveAxis(double distance, int ax, int ay, int az) {
        double moved = distance;
        if (!field_5960) {
            class_238 start = method_5829();
            moved = 0.0D;
            while (moved != distance) {
                double next = Math.abs(distance - moved) <= MOVE_STEP ? distance : moved + Math.copySign(MOVE_STEP, distance);
                if (!world.method_8587(this, start.method_989(ax * next, ay * next, az * next))) {
                    break;
                }
                moved = next;
            }
        }
        setPosition(x + ax * moved, y + ay * moved, z + az * moved);
        return moved;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_20620(double x, double y, double z) {
        setPosition(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2.0D, y, z - width / 2.0D, x + width / 2.0D, y + height, z + width / 2.0D);
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public void method_5762(double x, double y, double z) {
        method_18799(velocity.method_1031(x, y, z));
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    // Solid blocks at eye height.
    public boolean method_5757() {
        double eyeY = y + height * 0.85D;
        class_238 eyes = new class_238(x - width * 0.4D, eyeY, z - width * 0.4D, x + width * 0.4D, eyeY + 1.0E-6D, z + width * 0.4D);
        return !field_5960 && !world.method_8587(this, eyes);
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public boolean method_5805() {
        return !removed;
    }

    // Discarding takes the entity out of its world's entity lookup at once, as the game does.
    public void method_31472() {
        removed = true;
        world.entities.remove(this);
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_8109 method_48923() {
        return new class_8109();
    }
}
