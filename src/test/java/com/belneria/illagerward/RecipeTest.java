/*
 * Checks the totem recipe the server loads as illagerward:totem_of_sanctuary. The 3 by 3 grid
 * needs a white banner in the centre with the ominous banner's name and a non-empty pattern list.
 * The other slots hold a fixed ring of items, including bricks in the top-left corner. The cases
 * cover matching, the crafted result, the grid-size check and the nine reported ingredients, whose
 * centre accepts only the qualifying banner.
 */
package com.belneria.illagerward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belneria.illagerward.recipe.TotemOfSanctuaryRecipe;
import com.belneria.illagerward.registry.ModBlocks;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_2499;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8566;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class RecipeTest {
    /**
     * Looked up by id from a new server for each test instance.
     */
    private final class_1852 recipe = new MinecraftServer().getRecipe(new class_2960("illagerward", "totem_of_sanctuary"));

    private static class_1799 stack(class_1792 item) {
        return new class_1799(item);
    }

    // A white banner named as the game names the ominous banner, with its patterns when asked.
    private static class_1799 banner(boolean ominousName, boolean patterns) {
        class_1799 banner = stack(class_1802.field_8539);
        if (ominousName) {
            // The name is JSON text that translates block.minecraft.ominous_banner, in gold; a
            // banner without it fails the match.
            banner.method_7911("display").method_10582("Name", "{\"color\":\"gold\",\"translate\":\"block.minecraft.ominous_banner\"}");
        }
        // The pattern list is written in every case and is only empty when patterns is false, so
        // the no-patterns case still has the key.
        class_2499 patternList = new class_2499();
        if (patterns) {
            class_2487 pattern = new class_2487();
            // A single pattern entry is enough for the match.
            pattern.method_10582("Pattern", "mr");
            pattern.method_10569("Color", 9);
            patternList.add(pattern);
        }
        banner.method_7911("BlockEntityTag").method_10566("Patterns", patternList);
        return banner;
    }

    /**
     * Fills rows in order: corner, field_8475, bricks; emerald, centre, emerald; bricks,
     * field_8620, bricks. Only the top-left corner and the centre vary between cases.
     */
    private static class_8566 grid(class_1799 centre, class_1799 corner) {
        class_1799 bricks = stack(class_1802.field_20395);
        class_1799 emerald = stack(class_1802.field_8687);
        return new class_8566(3, 3, corner, stack(class_1802.field_8475), bricks, emerald, centre, emerald,
                bricks, stack(class_1802.field_8620), bricks);
    }

    @Test
    void recipeFileCraftsTheTotemFromTheOminousBannerGrid() {
        assertInstanceOf(TotemOfSanctuaryRecipe.class, recipe);
        class_8566 grid = grid(banner(true, true), stack(class_1802.field_20395));

        assertTrue(recipe.method_8115(grid, null));
        assertTrue(recipe.method_8116(grid, null).method_31574(ModBlocks.TOTEM_OF_SANCTUARY.method_8389()));
    }

    @Test
    void gridRulesAndRecipeBookIngredients() {
        class_1799 bricks = stack(class_1802.field_20395);
        assertFalse(recipe.method_8115(grid(banner(false, true), bricks), null), "plain white banner");
        assertFalse(recipe.method_8115(grid(banner(true, false), bricks), null), "no patterns");
        // An emerald in the top-left corner breaks the match even with a valid banner.
        assertFalse(recipe.method_8115(grid(banner(true, true), stack(class_1802.field_8687)), null), "wrong corner");
        // A 2 by 2 grid does not match.
        assertFalse(recipe.method_8115(new class_8566(2, 2, bricks, stack(class_1802.field_8475), bricks, bricks), null));

        // Only a 3 by 3 grid fits; one short in either dimension fails.
        assertTrue(recipe.method_8113(3, 3));
        assertFalse(recipe.method_8113(2, 3));
        assertFalse(recipe.method_8113(3, 2));
        assertEquals(9, recipe.method_8117().size());
        // Index 4 is the centre slot in row order, and its ingredient checks the banner's data as
        // well as the item.
        assertTrue(recipe.method_8117().get(4).test(banner(true, true)));
        assertFalse(recipe.method_8117().get(4).test(bricks));
    }
}
