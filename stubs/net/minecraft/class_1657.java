// Stand-in for the game's PlayerEntity (intermediary class_1657): its tick counts its cooldowns down.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1796 cooldowns = new class_1796();

    public class_1657(class_1937 world) {
        super(null, world);
        eyeHeight = 1.62;
    }

    public class_1796 method_7357() { return cooldowns; }

    @Override
    public void method_5773() { cooldowns.tick(); }
}
