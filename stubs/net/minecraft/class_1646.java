/* Stand-in for Minecraft's VillagerEntity (class_1646). */
package net.minecraft;

public class class_1646 extends class_1308 {
    public class_1646(class_1937 world) {
        super(world, 0.6F, 1.95F, 20.0F);
    }
}
