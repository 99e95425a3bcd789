// Stand-in for the game's Block (intermediary class_2248): a name, a hardness and whether it holds a fluid.
package net.minecraft;

public class class_2248 {
    final String name;
    final float hardness;
    final boolean fluid;
    private final class_2680 state = new class_2680(this);

    public class_2248(String name, float hardness, boolean fluid) {
        this.name = name;
        this.hardness = hardness;
        this.fluid = fluid;
    }

    public class_2680 method_9564() { return state; }

    @Override
    public String toString() { return "Block{minecraft:" + name + "}"; }
}
