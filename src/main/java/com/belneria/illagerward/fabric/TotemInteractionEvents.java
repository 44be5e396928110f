/*
 * Routes right-clicks on a sanctuary totem to that totem's interact method, whose result becomes
 * the event result.
 */
package com.belneria.illagerward.fabric;

import com.belneria.illagerward.block.SanctuaryTotemBlock;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2248;

public final class TotemInteractionEvents {
  private TotemInteractionEvents() {
  }

  public static void register() {
    UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
      class_2248 block = world.method_8320(hitResult.method_17777()).method_26204();
      if (block instanceof SanctuaryTotemBlock totem) {
        return totem.interact(world, hitResult.method_17777(), player);
      }
      // Other blocks get the pass result, which leaves the click to other handlers and to vanilla.
      return class_1269.field_5811;
    });
  }
}
