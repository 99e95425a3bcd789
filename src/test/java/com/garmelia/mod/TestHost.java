package com.garmelia.mod;

import java.util.List;

import com.garmelia.example.ExampleHost;

import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** Starts the mod once for the whole run, through its fabric.mod.json entrypoints. */
public final class TestHost {
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (!started) {
            ExampleHost.startMod();
            started = true;
        }
    }

    /** A new server world on the given server, with the mod started. */
    public static class_3218 world(MinecraftServer server) throws Exception {
        start();
        class_3218 world = new class_3218(7);
        server.addWorld(world);
        return world;
    }

    public static List<class_1540> falling(class_1937 world) {
        return world.entities.stream().filter(e -> e instanceof class_1540).map(e -> (class_1540) e).toList();
    }
}
