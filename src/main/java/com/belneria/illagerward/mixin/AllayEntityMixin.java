/*
 * Mixes guardian state into the allay entity and exposes it through the access interface's getters
 * and setters, so other code can cast an allay to that interface to read or change it. Each allay
 * carries a guard deadline tick, a totem position, a target UUID and a next-attack tick.
 */
package com.belneria.illagerward.mixin;

import com.belneria.illagerward.allay.GuardianAllayAccess;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_7298;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_7298.class)
public abstract class AllayEntityMixin implements GuardianAllayAccess {
  /**
   * Long.MIN_VALUE until set, so every real world tick is already past it.
   */
  @Unique
  private long illagerward$guardianUntilTick = Long.MIN_VALUE;
  /**
   * Totem position and target UUID start null, and the setters store the given references as they
   * are.
   */
  @Unique
  private class_2338 illagerward$guardianTotemPos;
  @Unique
  private UUID illagerward$guardianTargetUuid;
  @Unique
  private long illagerward$nextGuardianAttackTick;

  @Override
  public long illagerward$getGuardianUntilTick() {
    return this.illagerward$guardianUntilTick;
  }

  @Override
  public void illagerward$setGuardianUntilTick(long guardianUntilTick) {
    this.illagerward$guardianUntilTick = guardianUntilTick;
  }

  @Override
  public class_2338 illagerward$getGuardianTotemPos() {
    return this.illagerward$guardianTotemPos;
  }

  @Override
  public void illagerward$setGuardianTotemPos(class_2338 totemPos) {
    this.illagerward$guardianTotemPos = totemPos;
  }

  @Override
  public UUID illagerward$getGuardianTargetUuid() {
    return this.illagerward$guardianTargetUuid;
  }

  @Override
  public void illagerward$setGuardianTargetUuid(UUID targetUuid) {
    this.illagerward$guardianTargetUuid = targetUuid;
  }

  @Override
  public long illagerward$getNextGuardianAttackTick() {
    return this.illagerward$nextGuardianAttackTick;
  }

  @Override
  public void illagerward$setNextGuardianAttackTick(long nextAttackTick) {
    this.illagerward$nextGuardianAttackTick = nextAttackTick;
  }
}
