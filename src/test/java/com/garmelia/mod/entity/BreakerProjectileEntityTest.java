/*
 * Fires a bare projectile by hand with fire, at (0, 0.5, 0) moving 2.5 blocks a tick along +x, and
 * checks each outcome. In a server world a block hit ends it with field_15236 and an avalanche,
 * and an entity hit changes nothing. In a client world, ticked through method_5773 because it has
 * no server, it only adds particles.
 */
package com.garmelia.mod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garmelia.mod.TestHost;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3966;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class BreakerProjectileEntityTest {
    private static final class_2680 STONE = new class_2248("stone", 1.5f, false).method_9564();

    /** A projectile at (0, 0.5, 0) flying 2.5 blocks a tick along +x. */
    private static BreakerProjectileEntity fire(class_1937 world) {
        BreakerProjectileEntity projectile = new BreakerProjectileEntity(ModEntities.BREAKER_PROJECTILE, world);
        projectile.method_5814(0, 0.5, 0);
        projectile.method_18800(2.5, 0, 0);
        world.method_8649(projectile);
        return projectile;
    }

    @Test
    void blockHitOnServerPlaysImpactStartsAvalancheAndDiscards() throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = TestHost.world(server);
        class_2338 target = new class_2338(5, 0, 0);
        world.method_8652(target, STONE, 3);
        BreakerProjectileEntity projectile = fire(world);

        // Block x 5 is two steps away: after the first tick the projectile has covered 2.5 of the
        // 5 blocks and must still be flying, and the second tick reaches the block.
        server.tick();
        assertFalse(projectile.method_31481());
        server.tick();
        assertTrue(projectile.method_31481());
        assertTrue(world.sounds.contains(class_3417.field_15236));
        assertTrue(world.method_8320(target).method_26215());
        assertEquals(1, TestHost.falling(world).size());
    }

    @Test
    void entityHitChangesNothingAndFlightEndsOnTick201() throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = TestHost.world(server);
        BreakerProjectileEntity projectile = fire(world);
        // The handler is called directly with an empty class_3966, and neither removal nor any
        // sound may follow.
        projectile.method_7454(new class_3966());
        assertFalse(projectile.method_31481());
        assertTrue(world.sounds.isEmpty());

        // No block stands anywhere in this world, so only the lifetime can end the flight: the
        // projectile is alive after 200 ticks and removed on the 201st.
        for (int tick = 0; tick < 200; tick++) server.tick();
        assertFalse(projectile.method_31481());
        server.tick();
        assertTrue(projectile.method_31481());
    }

    @Test
    void inClientWorldAddsFourParticlesATickAndStartsNoAvalanche() {
        class_1937 client = new class_1937(true, 1);
        class_2338 target = new class_2338(2, 0, 0);
        client.method_8652(target, STONE, 3);
        BreakerProjectileEntity projectile = fire(client);

        projectile.method_5773();
        assertEquals(4, client.particles.size());
        projectile.method_5773();
        assertEquals(8, client.particles.size());
        assertFalse(projectile.method_31481());
        assertTrue(client.sounds.isEmpty());
        // The first step, from 0 to 2.5, crosses block x 2, yet the very same state object must
        // still be there.
        assertSame(STONE, client.method_8320(target));
    }
}
