/*
 * Registers the totem recipe serializer when the class loads; the empty initialize() exists only
 * so that calling it forces that load.
 */
package com.belneria.illagerward.recipe;

import net.minecraft.class_1865;
import net.minecraft.class_1866;

public final class ModRecipes {
  public static final class_1865<TotemOfSanctuaryRecipe> TOTEM_OF_SANCTUARY = class_1865.method_17724(
      "illagerward:totem_of_sanctuary",
      new class_1866<>(TotemOfSanctuaryRecipe::new)
  );

  private ModRecipes() {
  }

  public static void initialize() {
  }
}
