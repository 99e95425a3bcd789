/*
 * Draws the breaker projectile as a spinning, pulsing glow made of three nested translucent
 * spheres and six spike slivers radiating from the centre. method_3936 rotates the matrix stack by
 * the entity's own age and fetches one vertex buffer for the texture from method_3931. It passes
 * that buffer to renderGlowingSphere and to the spike loop. Every vertex written here shares the
 * same overlay, light value and upward normal; only position, colour and texture coordinates vary.
 * Each method_22903 call is paired with a method_22909 call, so the transforms stay local to this
 * render.
 */
package com.garmelia.mod.client;

import com.garmelia.mod.entity.BreakerProjectileEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class BreakerProjectileRenderer extends class_897<BreakerProjectileEntity> {

    public BreakerProjectileRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(BreakerProjectileEntity entity, float yaw, float tickDelta,
                       class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        // Rotate the sphere over time for visual effect
        float time = (entity.age + tickDelta) * 0.5f;
        // time advances 0.5 per tick, and adding tickDelta keeps the turn smooth between ticks. At
        // age 10 with tickDelta 0, time is 5, which gives 250 degrees on this axis and 150 on the
        // next.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 50));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(time * 30));

        // Create a glowing sphere effect
        class_4588 consumer = vertexConsumers.getBuffer(
            class_1921.method_23580(method_3931(entity)));

        // Draw a simple sphere (or block shape) with glowing effect
        Matrix4f matrix = matrices.method_23760().method_23761();

        // Size of the projectile
        float size = 0.3f;

        // Pulsing effect
        float pulse = (float) (1.0 + 0.2 * Math.sin(time * 2));
        // pulse swings between 0.8 and 1.2 with a period of about 6.3 ticks, so size ranges from
        // 0.24 to 0.36. The three spheres below use 0.5, 0.7 and 1.0 of it with alpha 255, 200 and
        // 150, so a bright core sits inside fainter shells.
        size *= pulse;

        // Add core brightness
        renderGlowingSphere(consumer, matrix, size * 0.5f, 255, 255, 200, 255, light);

        // Middle layer
        renderGlowingSphere(consumer, matrix, size * 0.7f, 255, 180, 50, 200, light);

        // Add outer glow
        renderGlowingSphere(consumer, matrix, size, 255, 100, 50, 150, light);

        // Draw particle trails (simplified)
        int spikes = 6;
        // The six spikes sit 60 degrees apart and the whole fan turns at time*100 degrees; for
        // example, spike 2 at time 0 sits at 120 degrees. Each spike is then tilted 45 degrees on
        // the second axis.
        for (int i = 0; i < spikes; i++) {
            // Saving the stack for each spike keeps one spike's rotations from adding onto the
            // next; the matching method_22909 at the end of the loop restores it.
            matrices.method_22903();

            float angle = i * 360.0f / spikes + time * 100;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(angle));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(45));

            Matrix4f spikeMatrix = matrices.method_23760().method_23761();

            // Draw trail spike as a quad
            // spikeLength applies pulse twice, because size already includes it. It ranges from
            // 0.3*0.8*1.5*0.8 = 0.288 to 0.3*1.2*1.5*1.2 = 0.648.
            float spikeLength = size * 1.5f * pulse;

            // Create a simple quad for the spike (triangle)
            consumer.method_22918(spikeMatrix, 0, 0, 0)
                .method_1336(255, 255, 100, 255)
                .method_22913(0, 0)
                .method_22922(class_4608.field_21444)
                .method_60803(0xF000F0)
                .method_22914(0, 1, 0);

            // The base point is emitted first and last, and the two tip vertices sit 0.04 apart at
            // spikeLength. The quad therefore renders as a thin triangle that fades from opaque
            // yellow at the base to alpha 100 at the tip.
            consumer.method_22918(spikeMatrix, 0.02f, spikeLength, 0)
                .method_1336(255, 200, 50, 100)
                .method_22913(1, 0)
                .method_22922(class_4608.field_21444)
                .method_60803(0xF000F0)
                .method_22914(0, 1, 0);

            consumer.method_22918(spikeMatrix, -0.02f, spikeLength, 0)
                .method_1336(255, 200, 50, 100)
                .method_22913(1, 1)
                .method_22922(class_4608.field_21444)
                .method_60803(0xF000F0)
                .method_22914(0, 1, 0);

            consumer.method_22918(spikeMatrix, 0, 0, 0)
                .method_1336(255, 255, 100, 255)
                .method_22913(0, 1)
                .method_22922(class_4608.field_21444)
                .method_60803(0xF000F0)
                .method_22914(0, 1, 0);

            matrices.method_22909();
        }

        // The outer restore happens before super.method_3936, so the parent render gets the stack
        // as it was passed in, without the spin rotations.
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /**
     * Approximates a sphere with a grid of 8 longitude steps (angle, 45 degrees each) by 4
     * latitude bands (phi, 45 degrees each), for 32 quads per call. Because y = radius·cos(phi),
     * phi 0 is the top pole and phi π the bottom, and the quads at the poles collapse two corners
     * into one point. Corners go 1→2→3→4 with texture corners (0,0), (1,0), (1,1), (0,1).
     */
    private void renderGlowingSphere(class_4588 consumer, Matrix4f matrix, float radius,
                                    int red, int green, int blue, int alpha, int light) {
        // Simplified sphere rendering using quads
        int segments = 8;
        for (int i = 0; i < segments; i++) {
            float angle1 = (float) (i * Math.PI * 2 / segments);
            float angle2 = (float) ((i + 1) * Math.PI * 2 / segments);

            for (int j = 0; j < segments / 2; j++) {
                // segments / 2 is integer division, so with an odd segments value the band count
                // would round down.
                float phi1 = (float) (j * Math.PI / (segments / 2));
                float phi2 = (float) ((j + 1) * Math.PI / (segments / 2));

                // Corners 1 and 2 share latitude phi1, and 3 and 4 share phi2; corners 1 and 4 use
                // angle1, and 2 and 3 use angle2. For example, radius 0.15, i 0, j 1 gives phi1 =
                // π/4, which puts corner 1 at about (0.106, 0.106, 0).
                float x1 = (float) (radius * Math.sin(phi1) * Math.cos(angle1));
                float y1 = (float) (radius * Math.cos(phi1));
                float z1 = (float) (radius * Math.sin(phi1) * Math.sin(angle1));

                float x2 = (float) (radius * Math.sin(phi1) * Math.cos(angle2));
                float y2 = (float) (radius * Math.cos(phi1));
                float z2 = (float) (radius * Math.sin(phi1) * Math.sin(angle2));

                float x3 = (float) (radius * Math.sin(phi2) * Math.cos(angle2));
                float y3 = (float) (radius * Math.cos(phi2));
                float z3 = (float) (radius * Math.sin(phi2) * Math.sin(angle2));

                float x4 = (float) (radius * Math.sin(phi2) * Math.cos(angle1));
                float y4 = (float) (radius * Math.cos(phi2));
                float z4 = (float) (radius * Math.sin(phi2) * Math.sin(angle1));

                // Draw quad
                consumer.method_22918(matrix, x1, y1, z1)
                    .method_1336(red, green, blue, alpha)
                    .method_22913(0, 0)
                    .method_22922(class_4608.field_21444)
                    .method_60803(0xF000F0)
                    .method_22914(0, 1, 0);

                consumer.method_22918(matrix, x2, y2, z2)
                    .method_1336(red, green, blue, alpha)
                    .method_22913(1, 0)
                    .method_22922(class_4608.field_21444)
                    .method_60803(0xF000F0)
                    .method_22914(0, 1, 0);

                consumer.method_22918(matrix, x3, y3, z3)
                    .method_1336(red, green, blue, alpha)
                    .method_22913(1, 1)
                    .method_22922(class_4608.field_21444)
                    .method_60803(0xF000F0)
                    .method_22914(0, 1, 0);

                consumer.method_22918(matrix, x4, y4, z4)
                    .method_1336(red, green, blue, alpha)
                    .method_22913(0, 1)
                    .method_22922(class_4608.field_21444)
                    .method_60803(0xF000F0)
                    .method_22914(0, 1, 0);
            }
        }
    }

    @Override
    public class_2960 method_3931(BreakerProjectileEntity entity) {
        // Use the default particle texture (everything will be colored via vertex colors)
        return class_2960.method_60656("textures/particle/glow.png");
    }
}
