/* Stand-in for Minecraft's PillagerEntity (class_1604). */
package net.minecraft;

public class class_1604 extends class_3763 {
    public class_1604(class_1937 world) {
        super(world, 0.6F, 1.95F, 24.0F);
    }
}
