/*
 * Reapplies a short class_1294.field_5912 effect to each class_1604 raider of a valid active raid
 * that passes the alive checks. Nothing is kept between calls, so the effect lasts only while
 * callers keep refreshing it.
 */
package com.belneria.illagerward.sanctuary;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1604;
import net.minecraft.class_3763;
import net.minecraft.class_3765;

public final class RaidPillagerGlowController {
    public static final int GLOW_REFRESH_INTERVAL = 20;
    /**
     * 30 ticks. When refreshed every GLOW_REFRESH_INTERVAL ticks, each new effect starts 10 ticks
     * before the previous one would end.
     */
    private static final int GLOW_DURATION_TICKS = GLOW_REFRESH_INTERVAL + 10;

    private RaidPillagerGlowController() {
    }

    public static void refreshGlowingPillagers(class_3765 raid) {
        if (!RaidDetector.isValidActiveRaid(raid)) {
            return;
        }

        for (class_3763 raider : raid.method_35213()) {
            if (!(raider instanceof class_1604 pillager)
                || !pillager.method_5805()
                || pillager.method_31481()) {
                continue;
            }

            pillager.method_6092(new class_1293(
                class_1294.field_5912,
                GLOW_DURATION_TICKS,
                0,
                false,
                false,
                true
            ));
        }
    }
}
