/*
 * Registers the breaker projectile entity type under the mod's id and the path breaker_projectile,
 * inside BREAKER_PROJECTILE's static initializer. registerEntities only logs, but calling it
 * forces this class to load, so the registration runs.
 */
package com.garmelia.mod.entity;

import com.garmelia.mod.AvalancheMod;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class ModEntities {

    /**
     * The hitbox is 0.5 by 0.5, the entity is tracked by clients up to 64 chunks away, and its
     * state is sent to them every tick.
     */
    public static final class_1299<BreakerProjectileEntity> BREAKER_PROJECTILE = class_2378.method_10230(
        class_7923.field_41177,
        class_2960.method_60655(AvalancheMod.MOD_ID, "breaker_projectile"),
        FabricEntityTypeBuilder.<BreakerProjectileEntity>create(class_1311.field_17715, BreakerProjectileEntity::new)
            .dimensions(class_4048.method_18385(0.5f, 0.5f))
            .trackRangeChunks(64)
            .trackedUpdateRate(1)
            .build()
    );

    public static void registerEntities() {
        AvalancheMod.LOGGER.info("Registering entities for " + AvalancheMod.MOD_ID);
    }
}
