/*
 * Defines a special 3x3 crafting recipe that turns a fixed layout, with an ominous banner in the
 * centre, into a sanctuary totem block item. matches checks every slot by position, craft and the
 * output method each build a fresh totem stack, and the INGREDIENTS list only serves display. The
 * overridden recipe methods delegate to the public matches and craft.
 */
package com.belneria.illagerward.recipe;

import com.belneria.illagerward.registry.ModBlocks;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7710;
import net.minecraft.class_8566;

public final class TotemOfSanctuaryRecipe extends class_1852 {
  /**
   * The first argument is the list's default element, not a slot; the nine that follow are slots 0
   * to 8 row by row, in the order matches checks them, with the banner slot shown as a preview
   * stack.
   */
  private static final class_2371<class_1856> INGREDIENTS = class_2371.method_10212(
      class_1856.field_9017,
      class_1856.method_8091(class_1802.field_20395),
      class_1856.method_8091(class_1802.field_8475),
      class_1856.method_8091(class_1802.field_20395),
      class_1856.method_8091(class_1802.field_8687),
      class_1856.method_8101(OminousBannerMatcher.createPreviewStack()),
      class_1856.method_8091(class_1802.field_8687),
      class_1856.method_8091(class_1802.field_20395),
      class_1856.method_8091(class_1802.field_8620),
      class_1856.method_8091(class_1802.field_20395)
  );

  public TotemOfSanctuaryRecipe(class_2960 id, class_7710 category) {
    super(id, category);
  }

  public boolean matches(class_8566 inventory, class_1937 world) {
    // Only a full 3x3 grid can match, so a 2x2 grid is rejected; slots read left to right, top to
    // bottom, and the centre slot 4 goes to the banner matcher.
    return inventory.method_17398() == 3
        && inventory.method_17397() == 3
        && is(inventory, 0, class_1802.field_20395)
        && is(inventory, 1, class_1802.field_8475)
        && is(inventory, 2, class_1802.field_20395)
        && is(inventory, 3, class_1802.field_8687)
        && OminousBannerMatcher.matches(inventory.method_51305().get(4))
        && is(inventory, 5, class_1802.field_8687)
        && is(inventory, 6, class_1802.field_20395)
        && is(inventory, 7, class_1802.field_8620)
        && is(inventory, 8, class_1802.field_20395);
  }

  public class_1799 craft(class_8566 inventory, class_5455 registryManager) {
    return new class_1799(ModBlocks.TOTEM_OF_SANCTUARY);
  }

  @Override
  public boolean method_8115(class_8566 inventory, class_1937 world) {
    return matches(inventory, world);
  }

  @Override
  public class_1799 method_8116(class_8566 inventory, class_5455 registryManager) {
    return craft(inventory, registryManager);
  }

  @Override
  public boolean method_8113(int width, int height) {
    return width >= 3 && height >= 3;
  }

  @Override
  public class_2371<class_1856> method_8117() {
    return INGREDIENTS;
  }

  @Override
  public class_1799 method_8110(class_5455 registryManager) {
    return new class_1799(ModBlocks.TOTEM_OF_SANCTUARY);
  }

  /**
   * False here keeps the recipe from being hidden in the recipe book, which displays INGREDIENTS.
   */
  @Override
  public boolean method_8118() {
    return false;
  }

  @Override
  public class_1865<?> method_8119() {
    return ModRecipes.TOTEM_OF_SANCTUARY;
  }

  private static boolean is(class_8566 inventory, int slot, class_1792 item) {
    class_1799 stack = inventory.method_51305().get(slot);
    return stack.method_31574(item);
  }
}
