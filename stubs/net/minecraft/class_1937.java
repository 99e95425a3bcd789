// Stand-in for the game's World (intermediary class_1937): keeps blocks, entities, sounds and particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 implements class_1922 {
    public final boolean field_9236;
    public final class_5819 field_9229;
    public final List<class_1297> entities = new ArrayList<>();
    /** Every sound played, a sound event or a registry entry of one. */
    public final List<Object> sounds = new ArrayList<>();
    public final List<class_2394> particles = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_1937(boolean isClient, long seed) {
        field_9236 = isClient;
        field_9229 = class_5819.create(seed);
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Ignores flags and always returns true; the game's setBlockState returns false when nothing
     * changes.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound,
                             class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    /**
     * Records the particle on either side, where the game's server world draws nothing for
     * addParticle.
     */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(particle);
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public boolean method_8608() { return field_9236; }

    /** Ticks each live entity, then drops the removed ones. */
    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
