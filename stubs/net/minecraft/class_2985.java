/* Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): the criteria a player holds. */
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class class_2985 {
    private final Map<class_161, Set<String>> granted = new HashMap<>();

    /**
     * Only records the criterion; the game also gives rewards when done.
     */
    public boolean method_12878(class_161 advancement, String criterion) {
        return advancement.criteria().contains(criterion)
                && granted.computeIfAbsent(advancement, ignored -> new HashSet<>()).add(criterion);
    }

    public boolean isDone(class_161 advancement) {
        return granted.getOrDefault(advancement, Set.of()).containsAll(advancement.criteria());
    }
}
