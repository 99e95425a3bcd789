// Stand-in for the game's Entity (intermediary class_1297): position, velocity, rotation and removal.
package net.minecraft;

public abstract class class_1297 {
    public boolean field_6037;
    protected final class_5819 field_5974;
    protected boolean onGround, noGravity;
    protected double eyeHeight;
    private final class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.world = world;
        this.field_5974 = world.field_9229;
        method_5693(new class_2945.class_9222());
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public boolean method_31481() { return removed; }

    public boolean method_5805() { return !removed; }

    public void method_31472() { removed = true; }

    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    public class_243 method_18798() { return velocity; }

    public boolean method_24828() { return onGround; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public double method_23320() { return y + eyeHeight; }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public class_1937 method_37908() { return world; }

    /**
     * Only stores the coordinates; the game's Entity also moves its bounding box.
     */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    /**
     * Empty here, while the game's Entity.tick runs the entity's base tick.
     */
    public void method_5773() {
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
