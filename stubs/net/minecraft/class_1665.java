// Stand-in for the game's PersistentProjectileEntity (intermediary class_1665): flies, falls, hits blocks.
package net.minecraft;

public abstract class class_1665 extends class_1297 {
    private class_1297 owner;
    private boolean stuck;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world,
                         class_1799 stack, class_1799 shotFrom) {
        this(type, world);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    }

    public void method_7432(class_1297 owner) { this.owner = owner; }

    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw), r = Math.toRadians(roll);
        // Drops divergence and the shooter's own motion, both of which the game's setVelocity
        // adds, so every shot with one aim gets the same velocity.
        method_18800(-Math.sin(y) * Math.cos(p) * speed, -Math.sin(p + r) * speed, Math.cos(y) * Math.cos(p) * speed);
    }

    /** Walks the path in steps under a block long and calls onBlockHit at the first non-air block. */
    @Override
    public void method_5773() {
        if (stuck) return;
        class_243 v = method_18798();
        if (!noGravity) method_18800(v.field_1352, v.field_1351 - 0.05, v.field_1350);
        v = method_18798();
        double x = method_23317(), y = method_23318(), z = method_23321();
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(v.field_1352 * v.field_1352
            + v.field_1351 * v.field_1351 + v.field_1350 * v.field_1350) / 0.5));
        for (int i = 1; i <= steps; i++) {
            method_5814(x + v.field_1352 * i / steps, y + v.field_1351 * i / steps, z + v.field_1350 * i / steps);
            class_2338 pos = new class_2338((int) Math.floor(method_23317()), (int) Math.floor(method_23318()),
                (int) Math.floor(method_23321()));
            if (!method_37908().method_8320(pos).method_26215()) {
                method_24920(new class_3965(pos));
                return;
            }
        }
    }

    protected void method_24920(class_3965 hit) { stuck = true; }

    /**
     * Empty here; the game's onEntityHit damages the entity hit.
     */
    protected void method_7454(class_3966 hit) {
    }

    protected abstract class_1799 method_57314();
}
