/* Stand-in for Minecraft's BlockEntity (class_2586): data kept at a block, saved as NBT. */
package net.minecraft;

public class class_2586 {
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private final class_2591<?> type;
    private final class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> getType() {
        return type;
    }

    void setWorld(class_1937 world) {
        this.field_11863 = world;
    }

    protected void method_11007(class_2487 nbt) {
    }

    public void method_11014(class_2487 nbt) {
    }

    public final class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    // The stand-in world is never saved, so there is no chunk to mark for saving.
    public void method_5431() {
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public void method_11012() {
        removed = true;
    }

    public boolean method_11015() {
        return removed;
    }

    public class_2487 method_16887() {
        return new class_2487();
    }

    public class_2596 method_38235() {
        return null;
    }
}
