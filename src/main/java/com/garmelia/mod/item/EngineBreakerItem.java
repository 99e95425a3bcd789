/*
 * Fires a breaker projectile when the item is used. On the server side it spawns the projectile
 * just below the user's eye height, launches it along the user's look direction at speed 2.5 with
 * no spread, plays two sounds and puts the item on a 100-tick cooldown. The client side spawns
 * nothing and only returns the result. The item always renders with the glint.
 */
package com.garmelia.mod.item;

import com.garmelia.mod.entity.BreakerProjectileEntity;
import com.garmelia.mod.entity.ModEntities;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class EngineBreakerItem extends class_1792 {
    
    private static final int COOLDOWN_TICKS = 100; // 5 seconds cooldown at 20 ticks per second
    
    public EngineBreakerItem(class_1792.class_1793 settings) {
        super(settings);
    }
    
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);
        
        // Only the server side changes the world; the client returns the same result without
        // spawning, sounding or setting a cooldown.
        if (!world.field_9236) {
            // Create the breaker projectile
            BreakerProjectileEntity projectile = new BreakerProjectileEntity(ModEntities.BREAKER_PROJECTILE, world);
            // The owner is set before launch so the projectile is tied to the user.
            projectile.method_7432(user);
            projectile.method_5814(user.method_23317(), user.method_23320() - 0.1, user.method_23321());
            
            // Launch it in the direction the player is looking
            projectile.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 2.5f, 0.0f);
            
            world.method_8649(projectile);
            
            // Play throw sound
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14970, class_3419.field_15248, 1.0f, 0.8f);
            
            // Play activation sound
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14703, class_3419.field_15248, 0.5f, 2.0f);
            
            // Apply cooldown
            user.method_7357().method_7906(this, COOLDOWN_TICKS);
        }
        
        // The second argument is the client flag, so the result differs between the two sides.
        return class_1271.method_29237(itemStack, world.method_8608());
    }
    
    @Override
    public boolean method_7886(class_1799 stack) {
        // Always show the enchantment glint
        return true;
    }
}
