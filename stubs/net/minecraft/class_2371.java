/* Stand-in for Minecraft's DefaultedList (class_2371): a fixed list with a default element. */
package net.minecraft;

import java.util.AbstractList;
import java.util.List;

public final class class_2371<E> extends AbstractList<E> {
    private final List<E> elements;

    private class_2371(List<E> elements) {
        this.elements = elements;
    }

    @SafeVarargs
    public static <E> class_2371<E> method_10212(E defaultValue, E... elements) {
        // The default is dropped and set throws here, unlike the game's list, which can be set.
        return new class_2371<>(List.of(elements));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
