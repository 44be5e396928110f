/*
 * Registers the sanctuary totem's block entity type, tying SanctuaryTotemBlockEntity's constructor
 * to the TOTEM_OF_SANCTUARY block under the illagerward:totem_of_sanctuary identifier.
 */
package com.belneria.illagerward.registry;

import com.belneria.illagerward.blockentity.SanctuaryTotemBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    public static final class_2591<SanctuaryTotemBlockEntity> SANCTUARY_TOTEM = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("illagerward", "totem_of_sanctuary"),
            FabricBlockEntityTypeBuilder.create(SanctuaryTotemBlockEntity::new, ModBlocks.TOTEM_OF_SANCTUARY).build()
    );

    private ModBlockEntities() {
    }

    /**
     * Has no body; calling it loads the class, which runs the static SANCTUARY_TOTEM registration
     * and, through its reference, ModBlocks as well.
     */
    public static void initialize() {
    }
}
