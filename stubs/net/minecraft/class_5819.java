// Stand-in for the game's Random (intermediary class_5819): only what the mod calls.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    double method_43058();

    float method_43057();

    static class_5819 create(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            public double method_43058() { return random.nextDouble(); }

            public float method_43057() { return random.nextFloat(); }
        };
    }
}
