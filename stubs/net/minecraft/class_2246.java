// Stand-in for the game's Blocks (intermediary class_2246): the blocks that the mod names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", 0f, false);
    public static final class_2248 field_9987 = new class_2248("bedrock", -1f, false);
    public static final class_2248 field_10540 = new class_2248("obsidian", 50f, false);
}
