// Stand-in for the game's SoundCategory (intermediary class_3419): only what the mod calls.
package net.minecraft;

public enum class_3419 {
    field_15245, field_15248, field_15252
}
