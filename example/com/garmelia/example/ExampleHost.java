// Example host, not part of the mod's jar: does the part of Fabric Loader and the game that starts the
// mod, fires the Engine Breaker at a hill in a stand-in world, and prints what happened.
package com.garmelia.example;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.garmelia.mod.entity.BreakerProjectileEntity;
import com.garmelia.mod.entity.ModEntities;
import com.garmelia.mod.item.ModItems;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * main runs the demonstration in one pass: start the mod, list what it registered, build the
 * scene, fire once, tick 700 times while counting loose blocks, then report sounds, the spared
 * blocks, one rendered frame and the unload. startMod, box and fill are public because TestHost
 * and AvalancheManagerTest call them.
 */
public class ExampleHost {

    public static void main(String[] args) throws Exception {
        // Has to come first, because the registries and the COMBAT tab listed below hold only what
        // the entrypoints added.
        startMod();
        System.out.println("Items registered: " + class_7923.field_41178.entries().keySet());
        System.out.println("Entity types registered: " + class_7923.field_41177.entries().keySet());

        FabricItemGroupEntries combat = new FabricItemGroupEntries();
        // The entries object starts empty and collects what each listener adds. ItemGroupEvents
        // keeps one event per key, so this is the same event the mod registered on.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(combat);
        System.out.println("COMBAT tab entries: " + combat.items.stream().map(ExampleHost::itemId).toList());

        // A bedrock floor; on it a hill of six layers, with water and obsidian inside; beside it a
        // ledge over air, six blocks above the floor.
        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(42);
        server.addWorld(world);
        fill(world, class_2246.field_9987, box(-10, 0, -20, 45, 0, 20));
        class_2248 stone = new class_2248("stone", 1.5f, false), dirt = new class_2248("dirt", 0.5f, false);
        class_2248[] layers = {stone, stone, dirt, new class_2248("sand", 0.5f, false),
            new class_2248("gravel", 0.6f, false), stone};
        for (int y = 1; y <= 6; y++) {
            // Each layer is inset one block on every side from the one below. For example, y 1
            // gives h 8, a 17 by 17 square from x 12 to 28, and y 6 gives h 3, a 7 by 7 square.
            int h = 9 - y;
            fill(world, layers[y - 1], box(20 - h, y, -h, 20 + h, y, h));
        }
        // The water replaces stone of the second layer below the hill's centre, and the obsidian
        // replaces dirt of the third. x 12 is the bottom layer's west edge, the side facing the
        // player.
        class_2338 water = new class_2338(20, 2, 0), obsidian = new class_2338(20, 3, 1);
        class_2338 bedrock = new class_2338(12, 0, 0);
        world.method_8652(water, new class_2248("water", 100f, true).method_9564(), 3);
        world.method_8652(obsidian, class_2246.field_10540.method_9564(), 3);
        // At z 10 the ledge is beyond the widest layer, which reaches only z 8, so its blocks,
        // slime and ice among them, have only air beneath.
        fill(world, stone, box(18, 7, 10, 24, 7, 10));
        world.method_8652(new class_2338(19, 7, 10), new class_2248("slime_block", 0f, false).method_9564(), 3);
        world.method_8652(new class_2338(23, 7, 10), new class_2248("ice", 0.5f, false).method_9564(), 3);
        // Taken before any tick, so the end of the flight can be named by the block that first
        // stood there.
        Map<class_2338, class_2248> scene = new HashMap<>();
        box(-10, 0, -20, 45, 7, 20).forEach(pos -> scene.put(pos, world.method_8320(pos).method_26204()));

        // A player 25 blocks from the hill's centre, facing it, with the Engine Breaker in hand
        class_1657 player = new class_1657(world);
        player.method_5814(-5, 1, 0);
        player.setRotation(-90, 0);
        player.setStackInHand(class_1268.field_5808, new class_1799(ModItems.ENGINE_BREAKER));
        world.method_8649(player);

        // Use the item in the main hand, as the server does
        player.method_5998(class_1268.field_5808).getItem().method_7836(world, player, class_1268.field_5808);
        BreakerProjectileEntity projectile = (BreakerProjectileEntity) world.entities.stream()
            .filter(e -> e instanceof BreakerProjectileEntity).findFirst().orElseThrow();
        System.out.printf("Projectile spawned at (%.2f, %.2f, %.2f)%n",
            projectile.method_23317(), projectile.method_23318(), projectile.method_23321());

        // A set, so a falling block seen on many ticks counts once, and one that has since left
        // the world still counts; method_5805 then picks out those not yet removed.
        Set<class_1297> loose = new HashSet<>();
        for (int tick = 1; tick <= 700; tick++) {
            // Sampled before the tick, so the end is printed only on the tick in which the
            // projectile gets removed.
            boolean flying = !projectile.method_31481();
            server.tick();
            if (flying && projectile.method_31481()) {
                // Math.floor gives the block that contains the point: 14.7 gives 14 and -0.3 gives
                // -1, where an int cast would give 0.
                class_2338 at = new class_2338((int) Math.floor(projectile.method_23317()),
                    (int) Math.floor(projectile.method_23318()), (int) Math.floor(projectile.method_23321()));
                System.out.println("Tick " + tick + ": projectile ended at " + at + ", where the scene had "
                    + scene.get(at));
            }
            // Gathered every tick, not only at reports, so blocks that fall and are removed
            // between two reports are still counted.
            world.entities.stream().filter(e -> e instanceof class_1540).forEach(loose::add);
            if (tick % 20 == 0) {
                System.out.printf("Second %2d: %d blocks broken loose, %d falling blocks alive%n", tick / 20,
                    loose.size(), loose.stream().filter(class_1297::method_5805).count());
            }
        }
        // AvalancheManagerTest expects field_14723 when a loose slime block lands, and not when
        // sand does.
        System.out.println("Bounce sounds played: "
            + world.sounds.stream().filter(s -> s == class_3417.field_14723).count());
        System.out.println("In place of the water: " + world.method_8320(water).method_26204()
            + "; of the obsidian: " + world.method_8320(obsidian).method_26204()
            + "; of the bedrock under the hit: " + world.method_8320(bedrock).method_26204());

        // One frame of the projectile, through the renderer factory registered for its type
        class_5617<BreakerProjectileEntity> factory = EntityRendererRegistry.get(ModEntities.BREAKER_PROJECTILE);
        class_4588.Recorder buffer = new class_4588.Recorder();
        List<class_2960> textures = new ArrayList<>();
        // The callback records each requested texture and returns the one recording buffer, so the
        // vertex count covers every layer drawn.
        factory.create(new class_5617.class_5618()).method_3936(projectile, 0f, 0.5f, new class_4587(), layer -> {
            textures.add(layer.texture());
            return buffer;
        }, 0xF000F0);
        System.out.println("Rendered frame: " + buffer.vertices.size() + " vertices with texture " + textures);

        server.unloadWorld(world);
        // getExactSizeIfKnown gives -1 if the worlds iterable does not report its size.
        System.out.println("World unloaded; worlds left on the server: " + server.method_3738().spliterator().getExactSizeIfKnown());
    }

    /** Reads fabric.mod.json and calls its entrypoints as Fabric Loader does: main, then client. */
    public static void startMod() throws Exception {
        JsonObject entrypoints;
        try (var in = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            // Only the entrypoints object is read, and it needs both a main and a client array: a
            // missing one comes back null and makes its loop throw.
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static Object create(JsonElement className) throws Exception {
        // Each entry must be a plain class name with a no-argument constructor, and a new instance
        // is made for each listing.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** Every position in the box between two corners, both included. */
    public static List<class_2338> box(int x0, int y0, int z0, int x1, int y1, int z1) {
        // x varies slowest and z fastest, and a lower corner above its upper one gives an empty
        // list. For example, box(-10, 0, -20, 45, 0, 20) holds 56 × 1 × 41 = 2296 positions.
        List<class_2338> positions = new ArrayList<>();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    positions.add(new class_2338(x, y, z));
                }
            }
        }
        return positions;
    }

    public static void fill(class_1937 world, class_2248 block, List<class_2338> positions) {
        positions.forEach(pos -> world.method_8652(pos, block.method_9564(), 3));
    }

    private static class_2960 itemId(class_1935 item) {
        // Searches linearly, by identity rather than equality, and throws if the item is not
        // registered.
        return class_7923.field_41178.entries().entrySet().stream()
            .filter(e -> e.getValue() == item).findFirst().orElseThrow().getKey();
    }
}
