/* Stand-in for Minecraft's DirectionProperty (class_2753): a block state property over directions. */
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public final class class_2753 {
    private final String name;
    private final List<class_2350> values;

    private class_2753(String name, List<class_2350> values) {
        this.name = name;
        this.values = values;
    }

    public static class_2753 method_11844(String name, Predicate<class_2350> filter) {
        return new class_2753(name, Arrays.stream(class_2350.values()).filter(filter).toList());
    }

    List<class_2350> values() {
        return values;
    }

    @Override
    public String toString() {
        // Gives only the name; the game's text also lists the values.
        return name;
    }
}
