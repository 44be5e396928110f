/* Stand-in for Minecraft's RaidManager (class_3767): the world's raids by id. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_3767 {
    private final Map<Integer, class_3765> raids = new LinkedHashMap<>();
    private int nextId = 1;

    public class_3765 startRaid(class_2338 center) {
        class_3765 raid = new class_3765(nextId++, center);
        raids.put(raid.method_16494(), raid);
        return raid;
    }

    public class_3765 method_16541(int id) {
        return raids.get(id);
    }

    // The nearest raid whose centre lies within the squared distance.
    public class_3765 method_19209(class_2338 pos, int squaredDistance) {
        class_3765 nearest = null;
        double nearestDistance = squaredDistance;
        for (class_3765 raid : raids.values()) {
            double dx = raid.getCenter().method_10263() - pos.method_10263();
            double dy = raid.getCenter().method_10264() - pos.method_10264();
            double dz = raid.getCenter().method_10260() - pos.method_10260();
            double distance = dx * dx + dy * dy + dz * dz;
            if (distance < nearestDistance) {
                nearest = raid;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    void tick() {
        // No raid-disabling game rule is read here, unlike the game's manager.
        raids.values().forEach(class_3765::tick);
        raids.values().removeIf(class_3765::method_20022);
    }
}
