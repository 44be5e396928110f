/* Stand-in for Minecraft's MobEntity (class_1308): a living entity with a navigation. */
package net.minecraft;

public class class_1308 extends class_1309 {
    private final class_1408 navigation = new class_1408(this);

    public class_1308(class_1937 world, float width, float height, float health) {
        super(world, width, height, health);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    @Override
    public void method_5773() {
        navigation.tick();
        super.method_5773();
    }
}
