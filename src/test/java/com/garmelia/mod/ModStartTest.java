/*
 * Checks both entrypoints through their effects. After TestHost starts the mod, the main one must
 * have registered the item and the projectile type under avalanchemod ids, added only the item to
 * the COMBAT tab, and made avalanches advance on server.tick. The client one must have registered
 * a renderer for the projectile type that draws a fixed frame. TestHost starts the mod once per
 * run, so either test may be the one that starts it.
 */
package com.garmelia.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.garmelia.mod.entity.BreakerProjectileEntity;
import com.garmelia.mod.entity.ModEntities;
import com.garmelia.mod.item.ModItems;
import com.garmelia.mod.physics.AvalancheManager;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ModStartTest {

    @Test
    void mainEntrypointRegistersItemAndEntityFillsTabAndTicksAvalanches() throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = TestHost.world(server);
        // assertSame needs the very object registered under avalanchemod:engine_breaker, not
        // merely an equal one.
        assertSame(ModItems.ENGINE_BREAKER,
            class_7923.field_41178.entries().get(class_2960.method_60655("avalanchemod", "engine_breaker")));
        assertSame(ModEntities.BREAKER_PROJECTILE,
            class_7923.field_41177.entries().get(class_2960.method_60655("avalanchemod", "breaker_projectile")));
        FabricItemGroupEntries combat = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(combat);
        // Comparing whole lists means the tab gets exactly one entry, so a second listener adding
        // anything would fail here.
        assertEquals(List.of(ModItems.ENGINE_BREAKER), combat.items);

        class_2338 pos = new class_2338(0, 5, 0);
        world.method_8652(pos, new class_2248("stone", 1.5f, false).method_9564(), 3);
        // With radius 2 around a lone block, one server.tick must be enough for the placed state
        // to pass method_26215 and for TestHost.falling to find exactly one entity.
        AvalancheManager.startAvalanche(world, pos, 2);
        server.tick();
        assertTrue(world.method_8320(pos).method_26215());
        assertEquals(1, TestHost.falling(world).size());
    }

    @Test
    void clientEntrypointRegistersRendererThatDrawsOneFrame() throws Exception {
        TestHost.start();
        BreakerProjectileEntity projectile = new BreakerProjectileEntity(ModEntities.BREAKER_PROJECTILE,
            new class_1937(true, 1));
        class_4588.Recorder buffer = new class_4588.Recorder();
        List<class_2960> textures = new ArrayList<>();
        class_4587 matrices = new class_4587();
        EntityRendererRegistry.get(ModEntities.BREAKER_PROJECTILE).create(new class_5617.class_5618())
            .method_3936(projectile, 0f, 0.5f, matrices, layer -> {
                textures.add(layer.texture());
                return buffer;
            }, 0xF000F0);
        // The vertex count is pinned exactly, so any change to the drawn geometry has to update
        // it.
        assertEquals(408, buffer.vertices.size());
        assertEquals(List.of(class_2960.method_60656("textures/particle/glow.png")), textures);
        // Every push is popped, so the caller's stack is left as it was
        assertEquals(new Matrix4f(), matrices.method_23760().method_23761());
    }
}
