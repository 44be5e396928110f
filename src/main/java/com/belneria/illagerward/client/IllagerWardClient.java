/*
 * Client-side Fabric entry point whose initializer performs no setup.
 */
package com.belneria.illagerward.client;

import net.fabricmc.api.ClientModInitializer;

public final class IllagerWardClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
