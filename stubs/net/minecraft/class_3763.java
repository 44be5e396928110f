/* Stand-in for Minecraft's RaiderEntity (class_3763): a hostile mob that may belong to a raid. */
package net.minecraft;

public class class_3763 extends class_1588 {
    private class_3765 raid;

    public class_3763(class_1937 world, float width, float height, float health) {
        super(world, width, height, health);
    }

    public class_3765 method_16478() {
        return raid;
    }

    void setRaid(class_3765 raid) {
        this.raid = raid;
    }
}
