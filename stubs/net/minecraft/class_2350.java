/* Stand-in for Minecraft's Direction (class_2350); this stand-in holds the horizontal directions only. */
package net.minecraft;

import java.util.function.Predicate;

public enum class_2350 {
    /**
     * Ordinals here run 0 to 3, while the game's run 2 to 5, after down and up.
     */
    field_11043,
    field_11035,
    field_11039,
    field_11034;

    public class_2350 method_10153() {
        return switch (this) {
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public enum class_2353 implements Predicate<class_2350> {
        field_11062;

        @Override
        public boolean test(class_2350 direction) {
            return direction != null;
        }
    }
}
