/*
 * Looks up and validates raids for the barrier code. findActiveRaid returns a raid only if it also
 * passes isValidActiveRaid, which the other controllers call on raids they already hold.
 */
package com.belneria.illagerward.sanctuary;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3765;

public final class RaidDetector {
    private RaidDetector() {
    }

    public static Optional<class_3765> findActiveRaid(class_3218 world, class_2338 center, int radius) {
        // The second argument is the radius squared; for example, 24 becomes 576.
        class_3765 raid = world.method_19495().method_19209(center, radius * radius);
        if (!isValidActiveRaid(raid)) {
            return Optional.empty();
        }

        return Optional.of(raid);
    }

    /**
     * Requires a non-null raid with two method checks true and five false. completeRaid needs
     * method_20023() to be true, so no raid passes both checks at once.
     */
    public static boolean isValidActiveRaid(class_3765 raid) {
        return raid != null
            && raid.method_16504()
            && raid.method_16524()
            && !raid.method_20022()
            && !raid.method_16832()
            && !raid.method_20023()
            && !raid.method_20024();
    }
}
