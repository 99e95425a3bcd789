// Stand-in for the game's RegistryEntry (intermediary class_6880) and its Reference (class_6883).
package net.minecraft;

public interface class_6880<T> {
    class class_6883<T> implements class_6880<T> {
    }
}
