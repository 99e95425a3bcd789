// Stand-in for the game's MinecraftServer: ticks its worlds' entities, then fires END_SERVER_TICK.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final List<class_3218> worlds = new ArrayList<>();

    public void addWorld(class_3218 world) { worlds.add(world); }

    public Iterable<class_3218> method_3738() { return worlds; }

    /**
     * Fires no START_SERVER_TICK, which Fabric invokes before the game's tick work.
     */
    public void tick() {
        for (class_3218 world : worlds) world.tickEntities();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void unloadWorld(class_3218 world) {
        ServerWorldEvents.UNLOAD.invoker().onWorldUnload(this, world);
        worlds.remove(world);
    }
}
