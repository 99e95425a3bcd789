// Stand-in for the game's ServerWorld (intermediary class_3218): a world with field_9236 false.
package net.minecraft;

import java.util.Collections;

public class class_3218 extends class_1937 {
    public class_3218(long seed) { super(false, seed); }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.addAll(Collections.nCopies(count, particle));
        return count;
    }
}
