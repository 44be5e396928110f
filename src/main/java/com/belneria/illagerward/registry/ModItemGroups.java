/*
 * Registers the creative item group illagerward:illager_ward. Its icon is a totem of sanctuary
 * stack, its title comes from the itemGroup.illagerward translation key, and its entries list just
 * that one block.
 */
package com.belneria.illagerward.registry;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModItemGroups {
    public static final class_1761 ILLAGER_WARD = class_2378.method_10230(
            class_7923.field_44687,
            new class_2960("illagerward", "illager_ward"),
            FabricItemGroup.builder()
                    .method_47320(() -> new class_1799(ModBlocks.TOTEM_OF_SANCTUARY))
                    .method_47321(class_2561.method_43471("itemGroup.illagerward"))
                    .method_47317((displayContext, entries) -> entries.method_45421(ModBlocks.TOTEM_OF_SANCTUARY))
                    .method_47324()
    );

    private ModItemGroups() {
    }

    /**
     * Has no body; calling it only loads the class so the static ILLAGER_WARD registration runs.
     */
    public static void initialize() {
    }
}
