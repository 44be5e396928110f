/*
 * Guardian state kept on each allay and read by GuardianAllayController through a cast:
 * lease-expiry tick, owning totem position, target UUID and earliest next-strike tick.
 */
package com.belneria.illagerward.allay;

import java.util.UUID;

import net.minecraft.class_2338;

public interface GuardianAllayAccess {
    long illagerward$getGuardianUntilTick();

    void illagerward$setGuardianUntilTick(long gameTime);

    class_2338 illagerward$getGuardianTotemPos();

    void illagerward$setGuardianTotemPos(class_2338 pos);

    UUID illagerward$getGuardianTargetUuid();

    void illagerward$setGuardianTargetUuid(UUID uuid);

    long illagerward$getNextGuardianAttackTick();

    void illagerward$setNextGuardianAttackTick(long gameTime);
}
