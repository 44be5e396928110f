/*
 * Mod entry point: onInitialize runs each registry's initialize in turn, then
 * SanctuaryWorldEvents.register, and logs one info line only after all of them return without
 * throwing.
 */
package com.belneria.illagerward;

import com.belneria.illagerward.fabric.SanctuaryWorldEvents;
import com.belneria.illagerward.recipe.ModRecipes;
import com.belneria.illagerward.registry.ModBlockEntities;
import com.belneria.illagerward.registry.ModBlocks;
import com.belneria.illagerward.registry.ModItemGroups;
import com.belneria.illagerward.registry.ModSounds;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IllagerWard implements ModInitializer {
    /**
     * Also the name given to LoggerFactory below, so this mod's log output carries the same
     * identifier.
     */
    public static final String MOD_ID = "illagerward";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModBlocks.initialize();
        ModItemGroups.initialize();
        ModSounds.initialize();
        ModBlockEntities.initialize();
        ModRecipes.initialize();
        SanctuaryWorldEvents.register();

        LOGGER.info("Illager Ward loaded successfully.");
    }
}
