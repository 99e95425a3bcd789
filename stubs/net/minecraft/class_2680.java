// Stand-in for the game's BlockState (intermediary class_2680): one state per block.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    public boolean method_26215() { return block == class_2246.field_10124; }

    public class_2248 method_26204() { return block; }

    public float method_26214(class_1922 world, class_2338 pos) { return block.hardness; }

    public class_3610 method_26227() { return new class_3610(!block.fluid); }
}
