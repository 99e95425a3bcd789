// Stand-in for the game's DataTracker (intermediary class_2945) and its Builder (class_9222): empty.
package net.minecraft;

public class class_2945 {
    public static class class_9222 {
    }
}
