/*
 * Creates the totem of sanctuary block and registers it, with a matching block item, under one
 * illagerward identifier. initialize also wires up the totem interaction event handlers.
 */
package com.belneria.illagerward.registry;

import com.belneria.illagerward.block.SanctuaryTotemBlock;
import com.belneria.illagerward.fabric.TotemInteractionEvents;

import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_7923;

public final class ModBlocks {
    /**
     * strength(3.0f, 6.0f) sets hardness 3 and blast resistance 6. nonOpaque marks the block as
     * not a full opaque cube, and requiresTool makes drops depend on using the proper tool.
     */
    public static final class_2248 TOTEM_OF_SANCTUARY = register(
            "totem_of_sanctuary",
            new SanctuaryTotemBlock(FabricBlockSettings.create()
                    .mapColor(class_3620.field_15987)
                    .strength(3.0f, 6.0f)
                    .sounds(class_2498.field_27197)
                    .nonOpaque()
                    .requiresTool())
    );

    private ModBlocks() {
    }

    public static void initialize() {
        TotemInteractionEvents.register();
    }

    /**
     * Registers the block first, then a plain block item with default item settings under the same
     * identifier. It returns the block so the static field can hold it directly.
     */
    private static class_2248 register(String path, class_2248 block) {
        class_2960 identifier = new class_2960("illagerward", path);
        class_2378.method_10230(class_7923.field_41175, identifier, block);
        class_2378.method_10230(class_7923.field_41178, identifier, new class_1747(block, new class_1792.class_1793()));
        return block;
    }
}
