/* Stand-in for Minecraft's VoxelShapes (class_259): joins shapes. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private class_259() {
    }

    /**
     * Appends boxes unmerged, unlike the game's union.
     */
    public static class_265 method_17786(class_265 first, class_265... others) {
        List<class_238> boxes = new ArrayList<>(first.getBoundingBoxes());
        for (class_265 shape : others) {
            boxes.addAll(shape.getBoundingBoxes());
        }
        return new class_265(boxes);
    }
}
