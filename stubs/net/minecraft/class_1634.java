/* Stand-in for Minecraft's VexEntity (class_1634): flies through blocks (noClip) while it ticks. */
package net.minecraft;

public class class_1634 extends class_1588 {
    public class_1634(class_1937 world) {
        super(world, 0.4F, 0.8F, 14.0F);
    }

    @Override
    protected boolean hasGravity() {
        return false;
    }

    @Override
    public void method_5773() {
        this.field_5960 = true;
        super.method_5773();
        this.field_5960 = false;
    }
}
