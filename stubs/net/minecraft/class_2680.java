/* Stand-in for Minecraft's BlockState (class_2680): a block with a value for each of its properties. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2753, class_2350> values) {
    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    // A full, opaque cube that entities collide with.
    public boolean method_26212(class_1922 world, class_2338 pos) {
        return block.settings.opaque && block.settings.collidable;
    }

    public class_2350 method_11654(class_2753 property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " of " + block);
        }
        return values.get(property);
    }

    public class_2680 method_11657(class_2753 property, class_2350 value) {
        Map<class_2753, class_2350> changed = new LinkedHashMap<>(values);
        // Neither property nor value is checked here; Minecraft throws for a property the state
        // lacks.
        changed.put(property, value);
        return new class_2680(block, Map.copyOf(changed));
    }
}
