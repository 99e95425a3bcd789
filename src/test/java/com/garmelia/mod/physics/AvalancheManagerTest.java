/*
 * Drives AvalancheManager through server.tick on small scenes built with ExampleHost.box and fill,
 * and checks its limits. These are the blocks it must leave, at most 25 new falling blocks per
 * tick, slime bouncing where sand stays down, nothing more after a world unloads, one cap of 500
 * per world, and the lowest layer first when every block is supported.
 */
package com.garmelia.mod.physics;

import static com.garmelia.example.ExampleHost.box;
import static com.garmelia.example.ExampleHost.fill;
import static com.garmelia.mod.TestHost.falling;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.garmelia.mod.TestHost;

import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class AvalancheManagerTest {
    private static final class_2248 STONE = new class_2248("stone", 1.5f, false);

    /** On bedrock, a stone hill of three layers (9x9, 7x7, 5x5) around (0, 1, 0). */
    private static void hill(class_3218 world) {
        fill(world, class_2246.field_9987, box(-10, 0, -10, 10, 0, 10));
        for (int y = 1; y <= 3; y++) {
            fill(world, STONE, box(y - 5, y, y - 5, 5 - y, y, 5 - y));
        }
    }

    @Test
    void hillBreaksLooseOverSeveralTicksSparingWhatItMust() throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = TestHost.world(server);
        hill(world);
        // Beside the epicenter, where breakable blocks go first; and one floating block outside the radius
        Map<class_2338, class_2248> spared = Map.of(new class_2338(1, 1, 0), class_2246.field_10540,
            new class_2338(0, 1, 1), new class_2248("water", 100f, true),
            new class_2338(-1, 1, 0), new class_2248("barrier", -1f, false),
            new class_2338(0, 0, 0), class_2246.field_9987, new class_2338(5, 3, 5), STONE);
        // Laid after the hill, so they overwrite its stone. Obsidian, water and barrier sit beside
        // the epicentre (0, 1, 0) and bedrock right under it. The stone at (5, 3, 5) lies √54 ≈
        // 7.3 from the epicentre, beyond radius 6 and off the 5 by 5 top layer.
        spared.forEach((pos, block) -> world.method_8652(pos, block.method_9564(), 3));

        AvalancheManager.startAvalanche(world, new class_2338(0, 1, 0), 6);
        Set<class_1540> loose = new HashSet<>();
        for (int tick = 0; tick < 40; tick++) {
            server.tick();
            int before = loose.size();
            loose.addAll(falling(world));
            // loose keeps every block seen so far, so its growth over one tick is the number
            // turned loose in that tick.
            assertTrue(loose.size() - before <= 25, "more than 25 in one tick");
            spared.forEach((pos, block) -> assertSame(block, world.method_8320(pos).method_26204(), pos.toString()));
        }
        // With at most 25 a tick, more than 50 takes at least three ticks, so the release must be
        // spread out.
        assertTrue(loose.size() > 50);
    }

    @Test
    void slimeBouncesBackWhileSandStaysDown() throws Exception {
        class_1540 slime = dropOneBlockAndLand(new class_2248("slime_block", 0f, false), true);
        assertFalse(slime.method_31481());
        assertTrue(slime.method_18798().field_1351 > 0.1);
        class_1540 sand = dropOneBlockAndLand(new class_2248("sand", 0.5f, false), false);
        assertTrue(sand.method_31481());
    }

    /** Breaks a block loose one block above the floor, lets it hit the ground and ticks once more. */
    private static class_1540 dropOneBlockAndLand(class_2248 block, boolean bounceSound) throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = TestHost.world(server);
        fill(world, class_2246.field_9987, box(-5, 0, -5, 5, 0, 5));
        class_2338 pos = new class_2338(0, 2, 0);
        world.method_8652(pos, block.method_9564(), 3);
        AvalancheManager.startAvalanche(world, pos, 1);
        server.tick();
        class_1540 falling = falling(world).get(0);
        // Bounded at 20 ticks, so a block that never lands cannot hang the test. The extra tick
        // after landing is where the bounce or the removal shows.
        for (int tick = 0; tick < 20 && !falling.method_24828(); tick++) server.tick();
        server.tick();
        assertEquals(bounceSound, world.sounds.contains(class_3417.field_14723));
        return falling;
    }

    @Test
    void unloadedWorldTurnsNoFurtherBlockLoose() throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = TestHost.world(server);
        hill(world);
        AvalancheManager.startAvalanche(world, new class_2338(0, 1, 0), 6);
        server.tick();
        server.unloadWorld(world);
        int loose = falling(world).size();
        // Ticked on the manager directly, without the server, so the manager itself must leave the
        // unloaded world alone.
        for (int tick = 0; tick < 5; tick++) AvalancheManager.tick(world);
        assertEquals(loose, falling(world).size());
    }

    @Test
    void avalanchesOfOneWorldShareTheCapOf500FallingBlocks() throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = TestHost.world(server);
        fill(world, STONE, box(0, 100, 0, 19, 100, 19));
        fill(world, STONE, box(100, 100, 0, 119, 100, 19));
        // Two 20 by 20 slabs, 400 stones each and 100 blocks apart, lie wholly within 15 of their
        // centres; the farthest block, at (0, 100, 0), is √200 ≈ 14.1 away. With no floor nothing
        // lands, yet the count must stop at 500 of the 800.
        AvalancheManager.startAvalanche(world, new class_2338(10, 100, 10), 15);
        AvalancheManager.startAvalanche(world, new class_2338(110, 100, 10), 15);
        for (int tick = 0; tick < 15; tick++) server.tick();
        assertEquals(500, falling(world).size());
    }

    @Test
    void withNothingUnsupportedTheLowestLayersGoFirst() throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = TestHost.world(server);
        fill(world, class_2246.field_9987, box(-3, 0, -3, 3, 0, 3));
        fill(world, STONE, box(-2, 1, -2, 2, 5, 2));
        // The epicentre is three above the top of the 5 by 5 by 5 stone cube. The farthest bottom
        // block, (2, 1, 2), is √57 ≈ 7.5 away, inside radius 10, and one tick must take all 25
        // blocks of layer y 1 and nothing above it.
        AvalancheManager.startAvalanche(world, new class_2338(0, 8, 0), 10);
        server.tick();
        assertEquals(25, falling(world).size());
        assertTrue(box(-2, 1, -2, 2, 1, 2).stream().allMatch(p -> world.method_8320(p).method_26215()));
        assertTrue(box(-2, 2, -2, 2, 5, 2).stream().noneMatch(p -> world.method_8320(p).method_26215()));
    }
}
