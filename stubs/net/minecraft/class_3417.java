// Stand-in for the game's SoundEvents (intermediary class_3417): the sounds that the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15152 = new class_6880.class_6883<>();
    public static final class_3414 field_14865 = new class_3414(), field_15236 = new class_3414(),
        field_14970 = new class_3414(), field_14703 = new class_3414(), field_14723 = new class_3414();
}
