/*
 * Uses the item twice with one stack, first in a server world and then in a client world, and
 * checks the returned stack, the projectile's spawn point and velocity, the sounds, the cooldown
 * and the glint. holding puts a fresh player at (3, 10, -4) with yaw -90, which the expected
 * velocity shows to be +x.
 */
package com.garmelia.mod.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garmelia.mod.TestHost;
import com.garmelia.mod.entity.BreakerProjectileEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class EngineBreakerItemTest {

    @Test
    void useFiresOnServerOnlyAndAlwaysShowsGlint() throws Exception {
        class_3218 world = TestHost.world(new MinecraftServer());
        class_1799 stack = new class_1799(ModItems.ENGINE_BREAKER);
        class_1657 player = holding(world, stack);

        assertSame(stack, ModItems.ENGINE_BREAKER.method_7836(world, player, class_1268.field_5808).getValue());
        assertEquals(1, world.entities.size());
        BreakerProjectileEntity projectile = (BreakerProjectileEntity) world.entities.get(0);
        assertEquals(3, projectile.method_23317(), 1e-9);
        // Worked height: 10 + 1.62 - 0.1 = 11.52, while x and z are taken straight from the
        // player.
        assertEquals(10 + 1.62 - 0.1, projectile.method_23318(), 1e-9);
        assertEquals(-4, projectile.method_23321(), 1e-9);
        class_243 velocity = projectile.method_18798();
        assertEquals(2.5, velocity.field_1352, 1e-6);
        assertEquals(0, velocity.field_1351, 1e-6);
        assertEquals(0, velocity.field_1350, 1e-6);
        // List equality requires these two sounds, in this order, and no others.
        assertEquals(List.of(class_3417.field_14970, class_3417.field_14703), world.sounds);
        assertEquals(100, player.method_7357().remaining(ModItems.ENGINE_BREAKER));

        // With a fresh player in a client world, the use must still return the same stack, but it
        // must spawn nothing and leave the cooldown at 0, against 100 on the server.
        class_1937 client = new class_1937(true, 1);
        class_1657 clientPlayer = holding(client, stack);
        assertSame(stack, ModItems.ENGINE_BREAKER.method_7836(client, clientPlayer, class_1268.field_5808).getValue());
        assertTrue(client.entities.isEmpty());
        assertEquals(0, clientPlayer.method_7357().remaining(ModItems.ENGINE_BREAKER));

        assertTrue(ModItems.ENGINE_BREAKER.method_7886(stack));
    }

    /** A player at (3, 10, -4) looking along +x, holding the stack. */
    private static class_1657 holding(class_1937 world, class_1799 stack) {
        class_1657 player = new class_1657(world);
        player.method_5814(3, 10, -4);
        player.setRotation(-90, 0);
        player.setStackInHand(class_1268.field_5808, stack);
        return player;
    }
}
