/* Stand-in for Minecraft's PlayerEntity (class_1657): facing, sneaking and the last action-bar message. */
package net.minecraft;

public class class_1657 extends class_1309 {
    private class_2350 horizontalFacing = class_2350.field_11043;
    private class_2561 lastMessage;

    public class_1657(class_1937 world) {
        super(world, 0.6F, 1.8F, 20.0F);
    }

    public class_2350 getHorizontalFacing() {
        return horizontalFacing;
    }

    public void setHorizontalFacing(class_2350 facing) {
        this.horizontalFacing = facing;
    }

    /**
     * Only keeps the message and ignores overlay, where the game shows it to the player.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        this.lastMessage = message;
    }

    public class_2561 getLastMessage() {
        return lastMessage;
    }
}
