/* Stand-in for Minecraft's HostileEntity (class_1588). */
package net.minecraft;

public class class_1588 extends class_1308 {
    public class_1588(class_1937 world, float width, float height, float health) {
        super(world, width, height, health);
    }
}
