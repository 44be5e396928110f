/* Stand-in for Minecraft's ItemStack (class_1799): an item with optional NBT. */
package net.minecraft;

public final class class_1799 {
    /**
     * EMPTY holds a null item here, where the game's empty stack holds air.
     */
    public static final class_1799 EMPTY = new class_1799(null);

    private final class_1792 item;
    private final class_2487 nbt = new class_2487();

    public class_1799(class_1935 item) {
        this.item = item == null ? null : item.method_8389();
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    public class_2487 method_7941(String key) {
        return nbt.method_10573(key, 10) ? nbt.getCompound(key) : null;
    }

    public class_2487 method_7911(String key) {
        if (!nbt.method_10573(key, 10)) {
            nbt.method_10566(key, new class_2487());
        }
        return nbt.getCompound(key);
    }
}
