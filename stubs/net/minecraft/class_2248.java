/* Stand-in for Minecraft's Block (class_2248): its state manager, default state and placement. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        Map<class_2753, class_2350> values = new LinkedHashMap<>();
        builder.properties.forEach(property -> values.put(property, property.values().get(0)));
        this.stateManager = new class_2689<>(new class_2680(this, Map.copyOf(values)));
        this.defaultState = stateManager.method_11664();
    }

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(List.of(new class_238(minX / 16.0D, minY / 16.0D, minZ / 16.0D,
                maxX / 16.0D, maxY / 16.0D, maxZ / 16.0D)));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return stateManager;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    @Override
    public class_1792 method_8389() {
        // A block without a block item gives null here, where the game's asItem gives air.
        return class_1792.BLOCK_ITEMS.get(this);
    }
}
