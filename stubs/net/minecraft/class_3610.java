// Stand-in for the game's FluidState (intermediary class_3610): only whether it is empty.
package net.minecraft;

public class class_3610 {
    private final boolean empty;

    class_3610(boolean empty) { this.empty = empty; }

    public boolean method_15769() { return empty; }
}
