// Stand-in for the game's ItemGroups (intermediary class_7706): the tab that the mod fills.
package net.minecraft;

public class class_7706 {
    public static final class_5321<?> field_40202 = new class_5321<>();
}
