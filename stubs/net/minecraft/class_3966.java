// Stand-in for the game's EntityHitResult (intermediary class_3966).
package net.minecraft;

public class class_3966 {
}
