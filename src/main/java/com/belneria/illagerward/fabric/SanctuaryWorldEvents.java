/*
 * Hooks sanctuary logic into the server: barriers are ticked at the end of every world tick, and
 * the raid challenge controller registers its own handlers.
 */
package com.belneria.illagerward.fabric;

import com.belneria.illagerward.sanctuary.ActiveSanctuaryBarriers;
import com.belneria.illagerward.sanctuary.RaidPacifistChallengeController;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public final class SanctuaryWorldEvents {
  private SanctuaryWorldEvents() {
  }

  public static void register() {
    ServerTickEvents.END_WORLD_TICK.register(ActiveSanctuaryBarriers::tick);
    RaidPacifistChallengeController.register();
  }
}
