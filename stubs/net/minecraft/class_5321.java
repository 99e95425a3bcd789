// Stand-in for the game's RegistryKey (intermediary class_5321): compared by identity.
package net.minecraft;

public class class_5321<T> {
}
