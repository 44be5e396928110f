/*
 * Per-vex anchoring state: the tick up to which the vex counts as anchored, and a stored previous
 * position tried first when relocating it.
 */
package com.belneria.illagerward.sanctuary;

import net.minecraft.class_243;

public interface AnchoredVexAccess {
    long illagerward$getAnchoredUntilTick();

    void illagerward$setAnchoredUntilTick(long anchoredUntilTick);

    class_243 illagerward$getPreviousPosition();

    void illagerward$setPreviousPosition(class_243 previousPosition);
}
