/* Stand-in for Minecraft's Ingredient (class_1856): the items a recipe slot accepts. */
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    public static final class_1856 field_9017 = new class_1856(List.of());

    private final List<class_1792> items;

    private class_1856(List<class_1792> items) {
        this.items = items;
    }

    public static class_1856 method_8091(class_1935... items) {
        return new class_1856(Arrays.stream(items).map(class_1935::method_8389).toList());
    }

    public static class_1856 method_8101(class_1799... stacks) {
        return new class_1856(Arrays.stream(stacks).map(class_1799::method_7909).toList());
    }

    @Override
    public boolean test(class_1799 stack) {
        // A null stack throws here, while the game's Ingredient returns false for it.
        return stack.method_7909() == null ? items.isEmpty() : items.contains(stack.method_7909());
    }
}
