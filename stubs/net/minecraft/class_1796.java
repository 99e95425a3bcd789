// Stand-in for the game's ItemCooldownManager (intermediary class_1796): remaining ticks per item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> ticks = new HashMap<>();

    public void method_7906(class_1792 item, int duration) { ticks.put(item, duration); }

    public int remaining(class_1792 item) { return ticks.getOrDefault(item, 0); }

    void tick() {
        ticks.replaceAll((item, left) -> left - 1);
        ticks.values().removeIf(left -> left <= 0);
    }
}
