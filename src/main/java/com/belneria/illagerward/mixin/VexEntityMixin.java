/*
 * Adds anchoring to the vex: while the controller reports a vex as anchored, its no-clip is
 * switched off before the inherited tick runs and its fall distance stays zero. On the server,
 * each tick ends by storing the vex's position, so during the next tick that field holds where it
 * stood a tick earlier.
 */
package com.belneria.illagerward.mixin;

import com.belneria.illagerward.sanctuary.AnchoredVexAccess;
import com.belneria.illagerward.sanctuary.AnchoredVexController;

import net.minecraft.class_1634;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1634.class)
public abstract class VexEntityMixin implements AnchoredVexAccess {
  @Unique
  private long illagerward$anchoredUntilTick = Long.MIN_VALUE;

  @Unique
  private class_243 illagerward$previousPosition;

  @Inject(
      method = "tick",
      at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/mob/HostileEntity;tick()V", shift = At.Shift.BEFORE)
  )
  private void illagerward$disableNoClipWhileAnchored(CallbackInfo callbackInfo) {
    // Placed just before the superclass tick, so the movement done in that call collides with
    // blocks instead of passing through them.
    class_1634 vex = (class_1634) (Object) this;
    if (AnchoredVexController.isAnchored(vex)) {
      EntityNoClipAccessor accessor = (EntityNoClipAccessor) vex;
      accessor.illagerward$setNoClip(false);
      accessor.illagerward$setFallDistance(0.0F);
    }
  }

  @Inject(method = "tick", at = @At("TAIL"))
  private void illagerward$rememberPreviousPosition(CallbackInfo callbackInfo) {
    class_1634 vex = (class_1634) (Object) this;
    // Client-side worlds are skipped, so position tracking and the second fall reset apply only to
    // server entities.
    if (!vex.method_37908().field_9236) {
      this.illagerward$previousPosition = vex.method_19538();
      // Zeroed again after the tick, since movement inside it may have added fall distance.
      if (AnchoredVexController.isAnchored(vex)) {
        ((EntityNoClipAccessor) vex).illagerward$setFallDistance(0.0F);
      }
    }
  }

  @Override
  public long illagerward$getAnchoredUntilTick() {
    return this.illagerward$anchoredUntilTick;
  }

  @Override
  public void illagerward$setAnchoredUntilTick(long anchoredUntilTick) {
    this.illagerward$anchoredUntilTick = anchoredUntilTick;
  }

  @Override
  public class_243 illagerward$getPreviousPosition() {
    return this.illagerward$previousPosition;
  }

  @Override
  public void illagerward$setPreviousPosition(class_243 previousPosition) {
    this.illagerward$previousPosition = previousPosition;
  }
}
