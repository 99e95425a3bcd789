// Stand-in for the game's TypedActionResult (intermediary class_1271): keeps the value.
package net.minecraft;

public class class_1271<T> {
    private final T value;

    private class_1271(T value) { this.value = value; }

    public static <T> class_1271<T> method_29237(T value, boolean swingHand) { return new class_1271<>(value); }

    public T getValue() { return value; }
}
