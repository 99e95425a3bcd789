// Stand-in for the game's Rarity (intermediary class_1814).
package net.minecraft;

public enum class_1814 {
    field_8904
}
