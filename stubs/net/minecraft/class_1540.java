// Stand-in for the game's FallingBlockEntity (intermediary class_1540): falls, stops on the ground, lands.
package net.minecraft;

public class class_1540 extends class_1297 {
    private final class_2680 state;

    private class_1540(class_1937 world, class_2680 state) {
        super(null, world);
        this.state = state;
    }

    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(world, state);
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        // Always leaves air at pos, where the game's spawnFromBlock puts back the block's fluid,
        // so a waterlogged block leaves its water behind there.
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        world.method_8649(entity);
        return entity;
    }

    /** Gravity 0.04 a tick; a non-air block right below stops the fall, and a second tick there lands it. */
    @Override
    public void method_5773() {
        class_243 v = method_18798();
        double vy = noGravity ? v.field_1351 : v.field_1351 - 0.04;
        double x = method_23317() + v.field_1352, y = method_23318(), z = method_23321() + v.field_1350;
        double newY = y + vy;
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        boolean wasOnGround = onGround;
        onGround = false;
        for (int cell = (int) Math.floor(y) - 1; cell + 1 >= newY; cell--) {
            if (!method_37908().method_8320(new class_2338(bx, cell, bz)).method_26215()) {
                newY = cell + 1;
                vy = 0;
                onGround = true;
                break;
            }
        }
        method_5814(x, newY, z);
        method_18800(v.field_1352, vy, v.field_1350);
        if (onGround && wasOnGround) {
            class_2338 at = new class_2338(bx, (int) Math.floor(newY), bz);
            if (method_37908().method_8320(at).method_26215()) method_37908().method_8652(at, state, 3);
            method_31472();
        } else if (newY < -64) {
            method_31472();
        }
    }
}
