/* Stand-in for Minecraft's RecipeInputInventory (class_8566): a crafting grid, row by row. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_8566 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks = new ArrayList<>();

    public class_8566(int width, int height, class_1799... stacks) {
        this.width = width;
        this.height = height;
        for (int slot = 0; slot < width * height; slot++) {
            this.stacks.add(slot < stacks.length ? stacks[slot] : class_1799.EMPTY);
        }
    }

    public int method_17398() {
        return width;
    }

    public int method_17397() {
        return height;
    }

    public List<class_1799> method_51305() {
        return stacks;
    }
}
