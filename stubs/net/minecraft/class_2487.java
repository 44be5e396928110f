/* Stand-in for Minecraft's NbtCompound (class_2487): named values with the game's type ids. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 implements class_2520 {
    private static final int ANY_NUMBER = 99;

    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void method_10556(String key, boolean value) {
        entries.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public void method_10566(String key, class_2520 element) {
        entries.put(key, element);
    }

    public boolean method_10573(String key, int type) {
        Object value = entries.get(key);
        return value != null && (type == ANY_NUMBER ? value instanceof Number : typeOf(value) == type);
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public boolean method_10577(String key) {
        return entries.get(key) instanceof Number number && number.byteValue() != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String string ? string : "";
    }

    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || typeOf(list.get(0)) == elementType)) {
            return list;
        }
        return new class_2499();
    }

    public class_2487 getCompound(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    private static int typeOf(Object value) {
        if (value instanceof Byte) {
            return 1;
        } else if (value instanceof Integer) {
            return 3;
        } else if (value instanceof String) {
            return 8;
        } else if (value instanceof class_2499) {
            return 9;
        }
        return value instanceof class_2487 ? 10 : 0;
    }
}
