package com.garmelia.mod.physics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * All state sits in static maps keyed by world. tick must run every tick per world, and clearAll
 * releases a world's entries.
 */
public class AvalancheManager {
    
    // Maximum number of falling blocks allowed at once to prevent lag
    private static final int MAX_FALLING_BLOCKS = 500;
    // Avalanche physics - tracks bounce data per falling block
    public static class BounceData {
        public class_243 lastVelocity = class_243.field_1353;
        public int bounceCount = 0;
        public float bounciness = 0.4f;
        public float friction = 0.8f;
        public int ticksAlive = 0;
        public boolean wasOnGround = false;
    }
    
    // Each falling block gets its own bounce data
    private static final Map<class_1540, BounceData> bounceData = new ConcurrentHashMap<>();
    
    // Per-tick cap to spread spawning over time
    // Higher values = faster, more massive avalanche
    private static final int BLOCKS_PER_TICK = 25;

    /**
     * affectedBlocks is fixed after the scan, processedBlocks only grows, and readyToFall may hold
     * positions that are already processed, which polling skips.
     */
    public static class AvalancheInstance {
        public final class_2338 epicenter;
        public final int radius;
        public int ticksAlive = 0;
        public final Set<class_2338> affectedBlocks; // Original blocks in the avalanche zone
        public final Set<class_2338> processedBlocks; // Blocks already turned to falling
        public final Queue<class_2338> readyToFall; // Blocks unsupported, ready to convert

        public AvalancheInstance(class_2338 epicenter, int radius) {
            this.epicenter = epicenter;
            this.radius = radius;
            this.affectedBlocks = new HashSet<>();
            this.processedBlocks = new HashSet<>();
            this.readyToFall = new LinkedList<>();
        }
    }

    private static final Map<class_1937, List<AvalancheInstance>> activeAvalanches = new ConcurrentHashMap<>();
    // Track falling blocks for bounce physics
    private static final Map<class_1937, Set<class_1540>> trackedBlocks = new ConcurrentHashMap<>();

    /**
     * Scans (2r+1)^3 positions, e.g. radius 10 reads 9261 states. A negative radius gives an empty
     * avalanche that is removed on its first tick because containsAll on an empty set is true.
     */
    public static void startAvalanche(class_3218 world, class_2338 center, int radius) {
        AvalancheInstance avalanche = new AvalancheInstance(center, radius);

        // Scan for convertible blocks inside the sphere
        List<class_2338> allBlocks = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x * x + y * y + z * z <= radius * radius) {
                        class_2338 pos = center.method_10069(x, y, z);
                        class_2680 state = world.method_8320(pos);
                        if (canConvert(state, world, pos)) {
                            allBlocks.add(pos);
                            avalanche.affectedBlocks.add(pos);
                        }
                    }
                }
            }
        }

        // Sort by Y coordinate (lowest first) for gravity-based collapse
        allBlocks.sort(Comparator.comparingInt(class_2382::method_10264));

        // Find initially unsupported or edge blocks
        for (class_2338 pos : allBlocks) {
            // processedBlocks is still empty here, so only the air, in-zone support and distance
            // checks decide.
            if (isUnsupportedOrEdge(world, pos, avalanche.affectedBlocks, avalanche.processedBlocks, center, radius)) {
                avalanche.readyToFall.add(pos);
            }
        }

        // If nothing unsupported, take the bottom layers
        if (avalanche.readyToFall.isEmpty()) {
            // Fallback takes the lowest three layers, e.g. minY 60 queues y 60 to 62. With no
            // blocks found, nothing is queued.
            int minY = allBlocks.stream().mapToInt(class_2382::method_10264).min().orElse(center.method_10264());
            for (class_2338 pos : allBlocks) {
                if (pos.method_10264() <= minY + 2) {
                    avalanche.readyToFall.add(pos);
                }
            }
        }

        // Start sound effect
        world.method_60511(null, center.method_10263(), center.method_10264(), center.method_10260(),
                class_3417.field_15152, class_3419.field_15245, 2.0f, 0.5f);
        
        // Second sound effect
        world.method_43128(null, center.method_10263(), center.method_10264(), center.method_10260(),
                class_3417.field_14865, class_3419.field_15252, 2.0f, 0.6f);

        // Particle effects
        world.method_14199(
                class_2398.field_11221,
                center.method_10263(),
                center.method_10264(),
                center.method_10260(),
                3,
                1.0,
                1.0,
                1.0,
                0.0
        );
        
        // More particles at epicenter
        world.method_14199(
                class_2398.field_17430,
                center.method_10263(),
                center.method_10264(),
                center.method_10260(),
                20,
                2.0,
                2.0,
                2.0,
                0.05
        );

        // The per-world list is a plain ArrayList, so this must not run while processAvalanches is
        // iterating the same world's list.
        activeAvalanches.computeIfAbsent(world, k -> new ArrayList<>()).add(avalanche);
    }

    // Check if block is unsupported or close to the center
    private static boolean isUnsupportedOrEdge(class_1937 world, class_2338 pos, 
            Set<class_2338> affected, Set<class_2338> processed, class_2338 center, int radius) {
        
        // Check order matters: a missing or falling block below always wins over in-zone support,
        // which wins over the distance rule.
        class_2338 below = pos.method_10074();
        class_2680 belowState = world.method_8320(below);
        
        // Unsupported: air below
        if (belowState.method_26215()) {
            return true;
        }
        
        // Unsupported: below is already being processed
        if (processed.contains(below)) {
            return true;
        }
        
        // Supported: below is part of the avalanche and still standing
        if (affected.contains(below)) {
            return false;
        }
        
        // Resting on a block outside the avalanche: fall if close to the center
        double dist = Math.sqrt(pos.method_10262(center));
        // Distance is the square root of the squared distance; radius 10 drops blocks within 5 of
        // the center that rest on outside ground.
        if (dist <= radius * 0.5) {
            return true;
        }
        
        return false;
    }

    // Whether a block may be turned into a falling block
    private static boolean canConvert(class_2680 state, class_1937 world, class_2338 pos) {
        // Skip air
        if (state.method_26215()) {
            return false;
        }

        // Skip excluded blocks
        if (state.method_26204() == class_2246.field_9987) {
            return false;
        }
        
        if (state.method_26204() == class_2246.field_10540) {
            return false;
        }
        
        // Skip unbreakable blocks
        if (state.method_26214(world, pos) < 0f) {
            return false;
        }
        
        // Skip blocks containing fluid
        if (!state.method_26227().method_15769()) {
            return false;
        }
        
        return true;
    }

    /**
     * Avalanches run before bounce physics, so blocks spawned this tick get their first bounce
     * update in the same tick.
     */
    public static void tick(class_1937 world) {
        if (!(world instanceof class_3218 serverWorld)) return;

        processAvalanches(serverWorld);
        applyBouncePhysics(serverWorld);
    }

    private static void processAvalanches(class_3218 world) {
        List<AvalancheInstance> avalanches = activeAvalanches.get(world);
        // Finished avalanches are removed from the list but the empty list stays in the map, so
        // pruning keeps running after the last one ends.
        if (avalanches == null) return;

        Set<class_1540> tracked = trackedBlocks.computeIfAbsent(world, k -> ConcurrentHashMap.newKeySet());
        
        // Clean up dead references
        tracked.removeIf(e -> e.method_31481() || !e.method_5805());
        bounceData.keySet().removeIf(e -> e.method_31481() || !e.method_5805());
        
        // currentCount is shared by every avalanche this tick, so earlier avalanches use up the
        // room first.
        int currentCount = tracked.size();

        Iterator<AvalancheInstance> iter = avalanches.iterator();
        while (iter.hasNext()) {
            AvalancheInstance av = iter.next();
            av.ticksAlive++;

            // Calculate how many blocks we can spawn this tick
            int available = MAX_FALLING_BLOCKS - currentCount;
            // Each avalanche may spawn up to 25, but the total is capped; with 480 tracked the
            // first gets 20 and the next gets 0.
            int toSpawn = Math.min(BLOCKS_PER_TICK, Math.max(0, available));
            int spawned = 0;

            // Process ready-to-fall blocks - spawn falling blocks
            while (!av.readyToFall.isEmpty() && spawned < toSpawn) {
                class_2338 pos = av.readyToFall.poll();
                
                // Skipped positions don't count toward spawned.
                if (av.processedBlocks.contains(pos)) continue;
                
                class_2680 state = world.method_8320(pos);
                // A block that changed since it was queued is marked processed and never retried.
                if (!canConvert(state, world, pos)) {
                    av.processedBlocks.add(pos);
                    continue;
                }

                // Spawn falling block with bounce physics
                class_1540 falling = spawnFallingBlock(world, pos, state, av.epicenter);
                // Only a successful spawn marks the position processed and counts against both
                // caps.
                if (falling != null) {
                    tracked.add(falling);
                    av.processedBlocks.add(pos);
                    spawned++;
                    currentCount++;

                    // Check if blocks above become unsupported → add to ready queue
                    checkBlocksAbove(world, pos, av);
                }
            }

            // Periodically re-scan for newly unsupported blocks (avalanche spreading)
            if (av.ticksAlive % 3 == 0) {
                findNewlyUnsupportedBlocks(world, av);
            }

            // Play collapse sounds periodically
            if (av.ticksAlive % 10 == 0 && !av.readyToFall.isEmpty()) {
                world.method_60511(
                        null,
                        av.epicenter.method_10263(),
                        av.epicenter.method_10264(),
                        av.epicenter.method_10260(),
                        class_3417.field_15152,
                        class_3419.field_15245,
                        0.5f,
                        0.3f
                );
            }

            // Remove finished avalanches
            boolean allProcessed = av.processedBlocks.containsAll(av.affectedBlocks);
            boolean nothingLeft = av.readyToFall.isEmpty() && av.ticksAlive > 20;

            // Ends when every block is processed, when the queue is empty after tick 100, or at
            // tick 600 (30 seconds at 20 ticks). Its falling blocks stay tracked and keep
            // bouncing.
            if (allProcessed || (nothingLeft && av.ticksAlive > 100) || av.ticksAlive > 600) {
                iter.remove();
            }
        }
    }

    // After a block falls, check if blocks above it are now unsupported
    private static void checkBlocksAbove(class_3218 world, class_2338 fallenPos, AvalancheInstance av) {
        // The block directly above is queued whenever it's in the zone; the eight around it are
        // queued only if isNowUnsupported agrees.
        class_2338 above = fallenPos.method_10084();
        
        // Check block directly above
        if (av.affectedBlocks.contains(above) && !av.processedBlocks.contains(above) && 
                !av.readyToFall.contains(above)) {
            av.readyToFall.add(above);
        }
        
        // Check neighbouring blocks above (they may also lose support)
        class_2338[] neighboursAbove = {
            above.method_10095(), above.method_10072(), above.method_10078(), above.method_10067(),
            above.method_10095().method_10078(), above.method_10095().method_10067(),
            above.method_10072().method_10078(), above.method_10072().method_10067()
        };
        
        for (class_2338 neighbour : neighboursAbove) {
            if (av.affectedBlocks.contains(neighbour) && !av.processedBlocks.contains(neighbour)) {
                // Only add if it would now be unsupported
                if (isNowUnsupported(world, neighbour, av.processedBlocks) && !av.readyToFall.contains(neighbour)) {
                    av.readyToFall.add(neighbour);
                }
            }
        }
    }

    private static void findNewlyUnsupportedBlocks(class_3218 world, AvalancheInstance av) {
        List<class_2338> newlyUnsupported = new ArrayList<>();
        
        for (class_2338 pos : av.affectedBlocks) {
            if (av.processedBlocks.contains(pos) || av.readyToFall.contains(pos)) continue;
            
            if (isNowUnsupported(world, pos, av.processedBlocks)) {
                newlyUnsupported.add(pos);
            }
        }
        
        // Sort by Y (lowest first)
        newlyUnsupported.sort(Comparator.comparingInt(class_2382::method_10264));
        
        // Only the new batch is sorted and appended behind existing entries, so the queue as a
        // whole isn't kept in Y order.
        av.readyToFall.addAll(newlyUnsupported);
    }

    /**
     * Reaching the count means the block below is present and not falling, so it always counts as
     * one. One more neighbour below is needed, e.g. a single column with air around it falls.
     */
    private static boolean isNowUnsupported(class_1937 world, class_2338 pos, Set<class_2338> processed) {
        class_2338 below = pos.method_10074();
        class_2680 belowState = world.method_8320(below);
        
        // No support if air or already falling
        if (belowState.method_26215() || processed.contains(below)) {
            return true;
        }
        
        // Count supports among the block below and its four neighbours
        int support = 0;
        class_2338[] supports = {below, below.method_10095(), below.method_10072(), below.method_10078(), below.method_10067()};
        for (class_2338 s : supports) {
            class_2680 ss = world.method_8320(s);
            if (!ss.method_26215() && !processed.contains(s)) {
                support++;
            }
        }
        
        return support < 2; // Need at least 2 supports to stay
    }

    // Spawns a falling block entity with bounce data
    private static class_1540 spawnFallingBlock(class_3218 world, class_2338 pos, class_2680 state, class_2338 epicenter) {
        // Replace original with air
        world.method_8652(pos, class_2246.field_10124.method_9564(), 18);
        
        // A null return leaves the position unprocessed, so it can be queued again.
        class_1540 falling = class_1540.method_40005(world, pos, state);
        if (falling == null) return null;

        // Calculate outward push direction from epicenter
        class_243 toBlock = class_243.method_24953(pos).method_1020(class_243.method_24953(epicenter));
        double dist = toBlock.method_37267();
        // Below 0.1 the zero vector is used, so a block at the epicenter isn't normalised.
        class_243 pushDir = dist > 0.1 ? toBlock.method_1029() : class_243.field_1353;
        
        // Blocks slide with horizontal momentum away from the epicenter
        double horizontalForce = 0.08;
        // Outward push 0.08 plus noise in [-0.075, 0.075); a block 3 east of the epicenter gets vx
        // between about 0.005 and 0.155.
        double vx = pushDir.field_1352 * horizontalForce + (world.field_9229.method_43058() - 0.5) * 0.15;
        double vy = (world.field_9229.method_43058() - 0.5) * 0.05; // Minimal vertical at spawn
        double vz = pushDir.field_1350 * horizontalForce + (world.field_9229.method_43058() - 0.5) * 0.15;
        
        falling.method_18800(vx, vy, vz);
        
        // Initialize bounce data
        BounceData data = new BounceData();
        // Seeded so the first ground check has a previous velocity to compare.
        data.lastVelocity = new class_243(vx, vy, vz);
        setBounceProperties(data, state);
        bounceData.put(falling, data);
        
        // Particle effect for block spawn
        world.method_14199(
            class_2398.field_11204,
            pos.method_10263() + 0.5,
            pos.method_10264() + 0.5,
            pos.method_10260() + 0.5,
            2, 0.2, 0.2, 0.2, 0.01
        );

        return falling;
    }

    // Bounce properties chosen from the block name
    private static void setBounceProperties(BounceData data, class_2680 state) {
        // Substring match, first branch wins: a name containing both "sand" and "stone" gets the
        // sand values, and any name containing "ice" gets ice values.
        String blockName = state.method_26204().toString().toLowerCase();
        
        if (blockName.contains("slime")) {
            data.bounciness = 0.8f;
            data.friction = 0.6f;
        } else if (blockName.contains("ice")) {
            data.bounciness = 0.3f;
            data.friction = 0.3f; // Slippery
        } else if (blockName.contains("sand") || blockName.contains("gravel")) {
            data.bounciness = 0.15f;
            data.friction = 0.9f;
        } else if (blockName.contains("stone") || blockName.contains("ore")) {
            data.bounciness = 0.35f;
            data.friction = 0.7f;
        } else if (blockName.contains("dirt") || blockName.contains("grass")) {
            data.bounciness = 0.2f;
            data.friction = 0.85f;
        } else if (blockName.contains("wood") || blockName.contains("log")) {
            data.bounciness = 0.4f;
            data.friction = 0.65f;
        } else {
            data.bounciness = 0.3f; // Default
            data.friction = 0.75f;
        }
    }

    // Applies bounce physics with magnitude-based effects
    private static void applyBouncePhysics(class_3218 world) {
        Set<class_1540> tracked = trackedBlocks.get(world);
        if (tracked == null) return;

        for (class_1540 falling : tracked) {
            if (falling.method_31481()) continue;

            BounceData data = bounceData.get(falling);
            if (data == null) continue;

            data.ticksAlive++;

            class_243 currentVel = falling.method_18798();
            class_243 lastVel = data.lastVelocity;

            // Detect hitting ground (vertical velocity changed from negative to near-zero)
            boolean hitGround = falling.method_24828();
            boolean suddenStop = lastVel.field_1351 < -0.1 && Math.abs(currentVel.field_1351) < 0.05;
            
            if ((hitGround || suddenStop) && !data.wasOnGround && data.bounceCount < 6) {
                // Bounce height is impact times bounciness: impact 0.5 on a stone match gives
                // 0.175 and bounces, impact 0.15 gives 0.0525 and stops.
                double impactSpeed = Math.abs(lastVel.field_1351);
                
                // Calculate bounce velocity (reverse and reduce)
                double bounceVelY = impactSpeed * data.bounciness;
                
                // Only bounce if impact was forceful enough
                if (bounceVelY > 0.06) {
                    // Add scatter for natural feel
                    double scatterX = (world.field_9229.method_43058() - 0.5) * 0.25;
                    double scatterZ = (world.field_9229.method_43058() - 0.5) * 0.25;
                    
                    // Apply bounce with momentum
                    // Horizontal speed is halved, scattered by up to ±0.125, then scaled by
                    // friction.
                    double newVelX = (lastVel.field_1352 * 0.5 + scatterX) * data.friction;
                    double newVelZ = (lastVel.field_1350 * 0.5 + scatterZ) * data.friction;
                    
                    falling.method_18800(newVelX, bounceVelY, newVelZ);
                    falling.field_6037 = true;
                    data.bounceCount++;
                    
                    // Magnitude-based sound
                    if (impactSpeed > 0.2) {
                        // Volume follows impact speed but is capped at 0.8; impacts of 0.2 or less
                        // stay silent.
                        float volume = Math.min(0.8f, (float)impactSpeed);
                        world.method_43128(null, 
                            falling.method_23317(), falling.method_23318(), falling.method_23321(),
                            class_3417.field_14723, 
                            class_3419.field_15245, 
                            volume, 0.75f + world.field_9229.method_43057() * 0.3f);
                        
                        // Impact particles
                        world.method_14199(
                            class_2398.field_11204,
                            falling.method_23317(), falling.method_23318(), falling.method_23321(),
                            2, 0.15, 0.05, 0.15, 0.01
                        );
                    }
                }
            }

            // Updated every tick, bounce or not, so the next comparison uses this tick's values.
            data.wasOnGround = hitGround;
            data.lastVelocity = currentVel;
        }
    }

    /**
     * Drops tracking only; the falling block entities stay in the world.
     */
    public static void clearAll(class_1937 world) {
        activeAvalanches.remove(world);
        Set<class_1540> tracked = trackedBlocks.remove(world);
        if (tracked != null) {
            for (class_1540 e : tracked) {
                bounceData.remove(e);
            }
        }
    }
}
