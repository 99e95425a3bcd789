/*
 * Registers the engine breaker item under the mod's namespace when this class is first loaded,
 * with a max stack size of one and a set rarity. Calling registerItems forces that load and adds
 * the item to a creative inventory tab.
 */
package com.garmelia.mod.item;

import com.garmelia.mod.AvalancheMod;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModItems {

    // Custom item: Engine Breaker (fires a breaker projectile)
    public static final EngineBreakerItem ENGINE_BREAKER = registerItem("engine_breaker",
            new EngineBreakerItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)));

    /**
     * Returns the item it was given, typed as T, so the field keeps the subclass type.
     */
    private static <T extends class_1792> T registerItem(String name, T item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(AvalancheMod.MOD_ID, name), item);
    }

    public static void registerItems() {
        AvalancheMod.LOGGER.info("Registering items for " + AvalancheMod.MOD_ID);

        // Add to a creative menu category
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            entries.method_45421(ENGINE_BREAKER);
        });
    }
}
