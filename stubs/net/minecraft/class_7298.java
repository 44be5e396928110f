/* Stand-in for Minecraft's AllayEntity (class_7298): a flying mob that holds an item. */
package net.minecraft;

public class class_7298 extends class_1308 {
    public class_7298(class_1937 world) {
        super(world, 0.35F, 0.6F, 20.0F);
    }

    @Override
    protected boolean hasGravity() {
        return false;
    }
}
