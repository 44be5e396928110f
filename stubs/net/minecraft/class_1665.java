/* Stand-in for Minecraft's PersistentProjectileEntity (class_1665): an arrow with an owner. */
package net.minecraft;

public class class_1665 extends class_1297 {
    private final class_1297 owner;

    public class_1665(class_1937 world, class_1297 owner) {
        super(world, 0.5F, 0.5F);
        this.owner = owner;
    }

    public class_1297 method_24921() {
        return owner;
    }
}
