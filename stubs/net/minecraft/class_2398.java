// Stand-in for the game's ParticleTypes (intermediary class_2398): the particles that the mod spawns.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11221 = new class_2400(), field_17430 = new class_2400(),
        field_11204 = new class_2400(), field_11207 = new class_2400(), field_29644 = new class_2400(),
        field_17909 = new class_2400();
}
