/*
 * Accessor mixin giving write access to an entity's noClip and fallDistance fields; callers cast
 * the entity to this interface.
 */
package com.belneria.illagerward.mixin;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1297.class)
public interface EntityNoClipAccessor {
  @Accessor("noClip")
  void illagerward$setNoClip(boolean noClip);

  @Accessor("fallDistance")
  void illagerward$setFallDistance(float fallDistance);
}
