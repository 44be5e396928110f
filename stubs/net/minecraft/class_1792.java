/* Stand-in for Minecraft's Item (class_1792) and its Settings (class_1793). */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    /**
     * Settings are ignored here, unlike the game's Item, which takes its properties from them.
     */
    public class_1792(class_1793 settings) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    public static class class_1793 {
    }
}
