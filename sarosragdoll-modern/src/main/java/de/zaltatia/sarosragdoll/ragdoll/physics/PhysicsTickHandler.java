package de.zaltatia.sarosragdoll.ragdoll.physics;

import com.jme3.math.Vector3f;

import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

/**
 * Per-server-tick physics driver.
 *
 * <p>Active ragdolls are taken from {@link RagdollEntity#activeIn(ServerLevel)}.
 * This handler:
 * <ol>
 *   <li>feeds live-terrain AABBs to the physics world,</li>
 *   <li>syncs live player positions for ragdoll-vs-player collisions,</li>
 *   <li>clamps each ragdoll's velocities,</li>
 *   <li>steps the simulation by one tick (0.05 s).</li>
 * </ol>
 */
public final class PhysicsTickHandler {

    /** Radius (blocks) around each ragdoll from which terrain is collected each tick. */
    private static final int TERRAIN_RADIUS = 3;

    private PhysicsTickHandler() { }

    /** Called once per server tick; steps the physics world of every loaded server level. */
    public static void onServerTick(MinecraftServer server) {
        if (server == null) return;
        // Grab pulls run once per server tick, before any level steps, so the velocities they set
        // are integrated in this tick's steps.
        RagdollGrabManager.tick(server);
        for (var level : server.getAllLevels()) {
            var pw = de.zaltatia.sarosragdoll.ragdoll.physics.PhysicsWorlds.getServer(level);
            // Levels with no physics world are skipped. This includes every level once physics has
            // been disabled.
            if (pw == null) continue;

            try {
                java.util.List<de.zaltatia.sarosragdoll.ragdoll.RagdollEntity> ragdolls =
                        de.zaltatia.sarosragdoll.ragdoll.RagdollEntity.activeIn(level);

                // Collect terrain AABBs around every active ragdoll, feed to physics.
                Long2ObjectMap<float[][]> terrain = new Long2ObjectOpenHashMap<>();
                for (var rag : ragdolls) {
                    collectTerrain(level, rag.blockPosition(), terrain);
                }
                // This is called on every tick, with an empty map when the level has no active
                // ragdolls.
                pw.syncTerrain(terrain);

                // Sync live player positions for ragdoll-vs-player collisions:
                // every player within 12 blocks of any ragdoll, except the ragdolls' own handled players.
                Int2ObjectMap<Vector3f> players = new Int2ObjectOpenHashMap<>();
                if (!ragdolls.isEmpty()) {
                    IntOpenHashSet handledPlayerIds = new IntOpenHashSet();
                    for (var rag : ragdolls) {
                        // Each ragdoll's handled player is left out of the player sync, even when
                        // that player is near another ragdoll.
                        handledPlayerIds.add(rag.getHandledPlayerId());
                    }
                    final double playerRadiusSq = 12.0 * 12.0;
                    for (ServerPlayer p : level.players()) {
                        if (handledPlayerIds.contains(p.getId())) continue;
                        for (var rag : ragdolls) {
                            if (p.distanceToSqr(rag) < playerRadiusSq) {
                                // The Y value is the feet position raised by 0.95 blocks.
                                players.put(p.getId(), new Vector3f(
                                        (float) p.getX(), (float) p.getY() + 0.95f, (float) p.getZ()));
                                // A player is added only once, even when close to several
                                // ragdolls.
                                break;
                            }
                        }
                    }
                }
                // This is called on every tick, with an empty map when there are no ragdolls or no
                // players in range.
                pw.syncPlayers(players);

                // Clamp every ragdoll's velocities.
                for (var rag : ragdolls) {
                    // Clamping before the step keeps the integrated velocities within
                    // RagdollPhysics limits.
                    rag.clampPhysics();
                }

                // Step the simulation by exactly one tick (20 Hz).
                pw.stepSimulation(0.05f);

            } catch (Throwable t) {
                // Catches any Throwable, native errors included. It turns physics off for every
                // level, not just this one. disable() empties the world map, so the remaining
                // levels in this loop get null from getServer and are skipped.
                de.zaltatia.sarosragdoll.ragdoll.physics.PhysicsWorlds.disable(
                        "error while stepping physics", t);
            }
        }
    }

    // ----------------------------------------------------------------------
    // Terrain collection
    // ----------------------------------------------------------------------

    /**
     * Walk a {@link #TERRAIN_RADIUS} block cube around {@code center}, skipping
     * duplicates already in {@code out}. For each block with a non-empty
     * collision shape, convert every Vanilla {@link AABB} to
     * {@code (centerX, centerY, centerZ, halfX, halfY, halfZ)} float-tuples
     * and stash them in {@code out} keyed by packed {@link BlockPos}.
     *
     * <p>Each block can contain multiple sub-boxes (e.g. a stair contributes
     * two), so each long key maps to a {@code float[N][6]} array.
     */
    private static void collectTerrain(net.minecraft.world.level.Level level,
                                        net.minecraft.core.BlockPos center,
                                        Long2ObjectMap<float[][]> out) {
        var m = new net.minecraft.core.BlockPos.MutableBlockPos();
        // With a radius of 3 the cube is 7×7×7, so up to 343 positions are checked per ragdoll.
        for (int dx = -TERRAIN_RADIUS; dx <= TERRAIN_RADIUS; dx++) {
            for (int dy = -TERRAIN_RADIUS; dy <= TERRAIN_RADIUS; dy++) {
                for (int dz = -TERRAIN_RADIUS; dz <= TERRAIN_RADIUS; dz++) {
                    m.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                    // The key must be taken now, because m is mutated on the next iteration.
                    long key = m.asLong();
                    // Positions that are already keyed were filled by an earlier ragdoll, so they
                    // are not read again.
                    if (out.containsKey(key)) continue;
                    var state = level.getBlockState(m);
                    if (state.isAir()) continue;
                    var shape = state.getCollisionShape(level, m);
                    if (shape.isEmpty()) continue;
                    var aabbs = shape.toAabbs();
                    if (aabbs.isEmpty()) continue;
                    int bx = m.getX();
                    int by = m.getY();
                    int bz = m.getZ();
                    float[][] boxes = new float[aabbs.size()][6];
                    for (int i = 0; i < aabbs.size(); i++) {
                        var a = aabbs.get(i);
                        // The shape boxes are block-local, so the block's integer position is
                        // added. For example, a box with minY 0 and maxY 0.5 at by=64 gives
                        // centerY 64.25 and halfY 0.25.
                        boxes[i][0] = (float) (bx + (a.minX + a.maxX) / 2.0);
                        boxes[i][1] = (float) (by + (a.minY + a.maxY) / 2.0);
                        boxes[i][2] = (float) (bz + (a.minZ + a.maxZ) / 2.0);
                        // Half-extents are floored at 0.02, so a zero-thickness face still gives a
                        // box 0.04 thick.
                        boxes[i][3] = (float) Math.max((a.maxX - a.minX) / 2.0, 0.02);
                        boxes[i][4] = (float) Math.max((a.maxY - a.minY) / 2.0, 0.02);
                        boxes[i][5] = (float) Math.max((a.maxZ - a.minZ) / 2.0, 0.02);
                    }
                    out.put(key, boxes);
                }
            }
        }
    }

    // ----------------------------------------------------------------------
    // Terrain-change wake-up
    // ----------------------------------------------------------------------

    /**
     * Wake up ragdolls whose body might be adjacent to {@code pos}:
     * any active {@link RagdollEntity} within 7 blocks gets
     * {@code wakePhysics()}.
     */
    public static void wakeNear(ServerLevel level, net.minecraft.core.BlockPos pos) {
        for (var rag : de.zaltatia.sarosragdoll.ragdoll.RagdollEntity.activeIn(level)) {
            // Distance is measured to the block centre and compared squared: 49 means 7 blocks.
            if (rag.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < 7.0 * 7.0) {
                rag.wakePhysics();
            }
        }
    }
}
