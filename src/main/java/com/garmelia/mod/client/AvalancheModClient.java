/*
 * Client-only startup that binds BreakerProjectileRenderer to the BREAKER_PROJECTILE entity type,
 * so clients draw the projectile with it.
 */
package com.garmelia.mod.client;

import com.garmelia.mod.AvalancheMod;
import com.garmelia.mod.entity.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * The Environment(CLIENT) marker tells Fabric this class belongs to the client environment only.
 */
@Environment(EnvType.CLIENT)
public class AvalancheModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        AvalancheMod.LOGGER.info("Initializing Avalanche Mod Client!");

        // Register entity renderers
        EntityRendererRegistry.register(ModEntities.BREAKER_PROJECTILE,
            BreakerProjectileRenderer::new);

        AvalancheMod.LOGGER.info("Avalanche Mod Client initialized!");
    }
}
