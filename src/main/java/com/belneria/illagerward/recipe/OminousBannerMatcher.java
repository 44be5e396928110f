/*
 * Recognises ominous banners by tag content and builds a sample one for recipe display. A stack
 * matches when it is the expected banner item, its display name contains the ominous banner
 * translation key, and its block entity tag has a non-empty patterns list; the pattern entries
 * themselves are not compared.
 */
package com.belneria.illagerward.recipe;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

final class OminousBannerMatcher {
  private static final String OMINOUS_BANNER_TRANSLATION_KEY = "block.minecraft.ominous_banner";

  /**
   * Paired by index with OMINOUS_PATTERN_COLORS, so both arrays must keep the same length.
   */
  private static final String[] OMINOUS_PATTERNS = {
      "mr", "bs", "cs", "bo", "ms", "hh", "mc", "bo"
  };

  private static final int[] OMINOUS_PATTERN_COLORS = {
      9, 8, 7, 8, 15, 8, 8, 15
  };

  private OminousBannerMatcher() {
  }

  static boolean matches(class_1799 stack) {
    class_2487 displayTag = stack.method_7941("display");
    class_2487 blockEntityTag = stack.method_7941("BlockEntityTag");

    return stack.method_31574(class_1802.field_8539)
        && matchesTags(displayTag, blockEntityTag);
  }

  static boolean matchesTags(class_2487 displayTag, class_2487 blockEntityTag) {
    // Each null check comes before that tag is read, so a stack lacking either sub-tag fails
    // instead of throwing; type 10 requests compound entries in the list.
    return displayTag != null
        && displayTag.method_10558("Name").contains(OMINOUS_BANNER_TRANSLATION_KEY)
        && blockEntityTag != null
        && !blockEntityTag.method_10554("Patterns", 10).isEmpty();
  }

  static class_1799 createPreviewStack() {
    class_1799 banner = new class_1799(class_1802.field_8539);
    class_2487 display = banner.method_7911("display");
    display.method_10582("Name", "{\"translate\":\"block.minecraft.ominous_banner\"}");

    class_2499 patterns = new class_2499();
    for (int index = 0; index < OMINOUS_PATTERNS.length; index++) {
      class_2487 pattern = new class_2487();
      pattern.method_10582("Pattern", OMINOUS_PATTERNS[index]);
      pattern.method_10569("Color", OMINOUS_PATTERN_COLORS[index]);
      patterns.add(pattern);
    }

    banner.method_7911("BlockEntityTag").method_10566("Patterns", patterns);
    return banner;
  }
}
