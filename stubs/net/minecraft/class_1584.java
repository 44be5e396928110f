/* Stand-in for Minecraft's RavagerEntity (class_1584). */
package net.minecraft;

public class class_1584 extends class_3763 {
    public class_1584(class_1937 world) {
        super(world, 1.95F, 2.2F, 100.0F);
    }
}
