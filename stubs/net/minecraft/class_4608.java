// Stand-in for the game's OverlayTexture (intermediary class_4608): set in a static block, as the game
// computes it, so the mod reads the field instead of inlining its value.
package net.minecraft;

public class class_4608 {
    public static final int field_21444;

    static {
        field_21444 = 655360;
    }
}
