// Stand-in for the game's SimpleParticleType (intermediary class_2400): compared by identity.
package net.minecraft;

public class class_2400 implements class_2394 {
}
