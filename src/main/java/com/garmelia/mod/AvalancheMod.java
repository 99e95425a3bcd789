/*
 * Sets up the mod's common side at startup. It calls ModItems.registerItems and
 * ModEntities.registerEntities, and calling a static method forces its class to initialise, which
 * is what runs ModEntities' static entity registration. It then hooks avalanche physics into
 * server events. After every server tick, each world the server yields goes to
 * AvalancheManager.tick, and a world that unloads goes to AvalancheManager.clearAll.
 */
package com.garmelia.mod;

import com.garmelia.mod.entity.ModEntities;
import com.garmelia.mod.item.ModItems;
import com.garmelia.mod.physics.AvalancheManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AvalancheMod implements ModInitializer {
    public static final String MOD_ID = "avalanchemod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Avalanche Physics Mod!");

        // Register items
        ModItems.registerItems();

        // Register entities
        ModEntities.registerEntities();

        // World tick event for avalanche manager
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (var world : server.method_3738()) {
                AvalancheManager.tick(world);
            }
        });

        // Release a world's avalanche state when it unloads
        ServerWorldEvents.UNLOAD.register((server, world) -> AvalancheManager.clearAll(world));

        LOGGER.info("Avalanche Physics Mod initialized!");
    }
}
