/*
 * A projectile entity that spawns trail particles on the client and removes itself after 200
 * ticks. When it strikes a block on the server, it plays a sound, sprays particles and starts an
 * avalanche of radius 25 at the hit block through AvalancheManager.startAvalanche. Its own age
 * counter drives both the lifetime here and the renderer's spin and pulse. Entity hits are
 * swallowed, so only block impacts trigger anything.
 */
package com.garmelia.mod.entity;

import com.garmelia.mod.physics.AvalancheManager;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class BreakerProjectileEntity extends class_1665 {

    /**
     * Passed unchanged to AvalancheManager.startAvalanche as the radius around the hit block.
     */
    private static final int AVALANCHE_RADIUS = 25;
    /**
     * Counts this entity's ticks on both client and server; it is public so the renderer can read
     * it for animation.
     */
    public int age = 0;

    public BreakerProjectileEntity(class_1299<? extends class_1665> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5875(false);
    }

    public BreakerProjectileEntity(class_1937 world, class_1309 owner) {
        super(ModEntities.BREAKER_PROJECTILE, owner, world, class_1799.field_8037, null);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // age grows by one after each parent update, so the check below first passes on the 201st
        // tick and the entity is removed then.
        age++;

        // field_9236 gates the particle block, and method_24920 negates the same flag so that
        // avalanches start only on the server copy.
        if (method_37908().field_9236) {
            // Client-side particle effects
            for (int i = 0; i < 3; i++) {
                // Each offset is (random − 0.5) × 0.2, so the three particles per tick jitter
                // within ±0.1 of the current position.
                method_37908().method_8406(class_2398.field_11207,
                    method_23317() + (field_5974.method_43058() - 0.5) * 0.2,
                    method_23318() + (field_5974.method_43058() - 0.5) * 0.2,
                    method_23321() + (field_5974.method_43058() - 0.5) * 0.2,
                    0, 0, 0);
            }
            // Add spherical appearance
            method_37908().method_8406(class_2398.field_29644,
                method_23317(), method_23318(), method_23321(),
                (field_5974.method_43058() - 0.5) * 0.1,
                (field_5974.method_43058() - 0.5) * 0.1,
                (field_5974.method_43058() - 0.5) * 0.1);
        }

        // Remove after some time
        if (age > 200) {
            // Timing out only removes the entity; no avalanche is started on this path.
            this.method_31472();
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        super.method_24920(blockHitResult);

        // Both checks are needed: the flag keeps the client copy from starting an avalanche, and
        // the pattern match supplies the class_3218 that triggerAvalanche and AvalancheManager
        // require.
        if (!method_37908().field_9236 && method_37908() instanceof class_3218 serverWorld) {
            class_2338 hitPos = blockHitResult.method_17777();

            // Trigger avalanche
            triggerAvalanche(serverWorld, hitPos);

            // Remove projectile
            this.method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        // Don't handle entity hits - we want blocks only
    }

    /**
     * Sound and particles are placed at the hit block's integer corner coordinates, and the
     * physics is handed off last.
     */
    private void triggerAvalanche(class_3218 world, class_2338 hitPos) {
        // Play impact sound
        world.method_43128(null, hitPos.method_10263(), hitPos.method_10264(), hitPos.method_10260(),
            class_3417.field_15236, class_3419.field_15245, 3.0f, 0.5f);

        // Spawn impact particles
        world.method_14199(class_2398.field_17909,
            hitPos.method_10263(), hitPos.method_10264(), hitPos.method_10260(), 5, 0.5, 0.5, 0.5, 0.0);
        world.method_14199(class_2398.field_11221,
            hitPos.method_10263(), hitPos.method_10264(), hitPos.method_10260(), 2, 0, 0, 0, 0);

        // Scatter particles around the impact point
        for (int i = 0; i < 30; i++) {
            // Each of the 30 particles lands at a random angle, up to 5 blocks out horizontally
            // and 0 to 3 blocks above the hit. For example, a random value of 0.25 gives angle
            // π/2, which places the particle straight along +z.
            double angle = world.field_9229.method_43058() * Math.PI * 2;
            double dist = world.field_9229.method_43058() * 5;
            world.method_14199(class_2398.field_29644,
                hitPos.method_10263() + Math.cos(angle) * dist,
                hitPos.method_10264() + world.field_9229.method_43058() * 3,
                hitPos.method_10260() + Math.sin(angle) * dist,
                1, 0.1, 0.1, 0.1, 0.2);
        }

        // The AvalancheManager will handle the actual physics
        AvalancheManager.startAvalanche(world, hitPos, AVALANCHE_RADIUS);
    }

    @Override
    protected class_1799 method_57314() {
        return new class_1799(class_1802.field_8814);
    }
}
