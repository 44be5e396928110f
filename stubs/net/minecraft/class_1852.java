/* Stand-in for Minecraft's SpecialCraftingRecipe (class_1852), with the Recipe (class_1860) methods it has. */
package net.minecraft;

public abstract class class_1852 {
    /**
     * Id and category are dropped here, where the game's recipe keeps both for its getters.
     */
    protected class_1852(class_2960 id, class_7710 category) {
    }

    public abstract boolean method_8115(class_8566 inventory, class_1937 world);

    public abstract class_1799 method_8116(class_8566 inventory, class_5455 registryManager);

    public abstract boolean method_8113(int width, int height);

    public class_2371<class_1856> method_8117() {
        return class_2371.method_10212(class_1856.field_9017);
    }

    public class_1799 method_8110(class_5455 registryManager) {
        return class_1799.EMPTY;
    }

    public boolean method_8118() {
        return true;
    }

    public abstract class_1865<?> method_8119();
}
