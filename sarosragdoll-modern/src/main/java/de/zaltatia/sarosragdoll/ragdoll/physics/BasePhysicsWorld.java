package de.zaltatia.sarosragdoll.ragdoll.physics;

import com.jme3.bullet.PhysicsSpace;
import com.jme3.bullet.collision.PhysicsCollisionObject;
import com.jme3.bullet.collision.shapes.BoxCollisionShape;
import com.jme3.bullet.joints.PhysicsJoint;
import com.jme3.bullet.objects.PhysicsRigidBody;
import com.jme3.math.Vector3f;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntIterator;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.Level;

/**
 * Wraps one Bullet PhysicsSpace per Level. It holds static terrain boxes per chunk key, kinematic
 * player boxes per int id, and the joints added through addJoint. Terrain (group 1) and players
 * (group 3) both collide only with group 2, so they never collide with each other.
 */
public class BasePhysicsWorld {
    /**
     * Collision shape shared by every kinematic player body
     * (half-extents 0.35 x 0.95 x 0.35).
     */
    private static final BoxCollisionShape PLAYER_SHAPE =
        new BoxCollisionShape(0.35f, 0.95f, 0.35f);

    protected PhysicsSpace dynamicsWorld;
    protected final Level mcWorld;

    // Physics joints added to the world (so they can be removed cleanly)
    protected final Set<PhysicsJoint> joints = new HashSet<>();

    // Terrain sync state: a list of static box bodies per chunk key.
    private final Long2ObjectMap<List<PhysicsRigidBody>> terrainBodies = new Long2ObjectOpenHashMap<>();
    // The boxes each key's bodies were built from, so a key whose boxes change is rebuilt.
    private final Long2ObjectMap<float[][]> terrainBoxes = new Long2ObjectOpenHashMap<>();

    // Cache of BoxCollisionShapes keyed by quantised half-extents (1/32 of a block),
    // so identical shapes are shared across bodies. Entries are never removed.
    private final Map<Long, BoxCollisionShape> shapeCache = new HashMap<>();
    private final Int2ObjectMap<PhysicsRigidBody> playerBodies = new Int2ObjectOpenHashMap<>();

    public BasePhysicsWorld(Level world) {
        this.mcWorld = world;
        initPhysicsWorld();
    }

    protected void initPhysicsWorld() {
        Vector3f worldMin = new Vector3f(-30000000, -2048, -30000000);
        Vector3f worldMax = new Vector3f(30000000, 2048, 30000000);

        this.dynamicsWorld = new PhysicsSpace(worldMin, worldMax, PhysicsSpace.BroadphaseType.DBVT);

        // Don't force an AABB update for every body each step.
        this.dynamicsWorld.setForceUpdateAllAabbs(false);

        this.dynamicsWorld.setGravity(new Vector3f(0, -9.81f, 0));
        // Sixteen solver iterations per step.
        dynamicsWorld.getSolverInfo().setNumIterations(16); 

        // At most 4 fixed 1/60s sub-steps per update.
        dynamicsWorld.setMaxSubSteps(4);
        // The fixed sub-step is 1/60 s and at most 4 run per update. A call covering more than
        // 4/60 s, such as update(0.1), simulates only about 0.067 s.
        dynamicsWorld.setAccuracy(1.0f / 60.0f);

        // Split-impulse mode keeps penetration recovery from adding energy to bodies.
        dynamicsWorld.getSolverInfo().setSplitImpulseEnabled(true);
    }

    public void addCollisionObject(PhysicsCollisionObject obj) { this.dynamicsWorld.addCollisionObject(obj); }
    public void removeCollisionObject(PhysicsCollisionObject obj) { this.dynamicsWorld.removeCollisionObject(obj); }

    /**
     * The joint is recorded as well as added, so the joints set mirrors what addJoint and
     * removeJoint put in the space.
     */
    public void addJoint(PhysicsJoint j) {
        this.dynamicsWorld.addJoint(j);
        this.joints.add(j);
    }

    public void removeJoint(PhysicsJoint j) {
        this.dynamicsWorld.removeJoint(j);
        this.joints.remove(j);
    }

    public void stepSimulation(float dt) { if (this.dynamicsWorld != null) this.dynamicsWorld.update(dt); }

    /**
     * Reconcile the static terrain colliders with {@code wanted}: drop boxes for
     * chunks that are gone and add boxes for new chunks. Chunks already present
     * are rebuilt only when their boxes changed.
     */
    public void syncTerrain(Long2ObjectMap<float[][]> wanted) {
        // Drop bodies for chunks that are no longer wanted, or whose boxes changed in place (a door
        // that toggled); the loop below builds those again.
        for (LongIterator it = terrainBodies.keySet().iterator(); it.hasNext(); ) {
            // Bodies leave the space before the iterator drops their list, so no body stays
            // simulated without a reference here.
            long key = it.nextLong();
            if (!Arrays.deepEquals(terrainBoxes.get(key), wanted.get(key))) {
                for (PhysicsRigidBody body : terrainBodies.get(key)) {
                    dynamicsWorld.removeCollisionObject(body);
                }
                it.remove();
                terrainBoxes.remove(key);
            }
        }
        // Add bodies for newly-wanted chunks. Each box is
        // {cx,cy,cz,hx,hy,hz} (centre + half-extents); shapes are deduped
        // through shapeCache.
        for (ObjectIterator<Long2ObjectMap.Entry<float[][]>> it = wanted.long2ObjectEntrySet().iterator(); it.hasNext(); ) {
            Long2ObjectMap.Entry<float[][]> e = it.next();
            long key = e.getLongKey();
            // Chunks still present kept their boxes, so they are not rebuilt.
            if (terrainBodies.containsKey(key)) continue;
            float[][] boxes = e.getValue();
            List<PhysicsRigidBody> list = new ArrayList<>(boxes.length);
            for (float[] b : boxes) {
                BoxCollisionShape shape = cachedShape(b[3], b[4], b[5]);
                PhysicsRigidBody body = new PhysicsRigidBody(shape, 0f); // mass = 0 → static
                body.setPhysicsLocation(new Vector3f(b[0], b[1], b[2]));
                // High friction on terrain so ragdoll bodies resting on it slide little.
                body.setFriction(0.9f);
                body.setCollisionGroup(PhysicsCollisionObject.COLLISION_GROUP_01); // Terrain
                body.setCollideWithGroups(PhysicsCollisionObject.COLLISION_GROUP_02); // Collides with ragdolls
                dynamicsWorld.addCollisionObject(body);
                list.add(body);
            }
            terrainBodies.put(key, list);
            terrainBoxes.put(key, boxes);
        }
    }

    /**
     * Fetch a {@link BoxCollisionShape} for the given half-extents from the
     * shape cache, quantising to {@code 1/32} of a block so near-identical
     * shapes share the same instance.
     */
    private BoxCollisionShape cachedShape(float hx, float hy, float hz) {
        // Each half-extent is counted in 1/32 block and clamped to at least 1. For example, 0.5
        // gives 16, and 0.01 rounds to 0, which becomes 1.
        long kx = Math.max(1, Math.round(hx * 32f));
        long ky = Math.max(1, Math.round(hy * 32f));
        long kz = Math.max(1, Math.round(hz * 32f));
        // Each count gets 11 bits, so keys stay distinct while counts are below 2048, meaning
        // half-extents under 64 blocks.
        long key = (kx << 22) | (ky << 11) | kz;
        // The shape is built from the quantised counts, so it can differ from the requested size
        // by up to 1/64 block.
        return shapeCache.computeIfAbsent(key, k ->
            new BoxCollisionShape(kx / 32f, ky / 32f, kz / 32f));
    }

    /**
     * Reconcile kinematic player colliders with {@code wanted}: free bodies for
     * players that left, create bodies for new ones, and move all wanted bodies
     * to their given location.
     */
    public void syncPlayers(Int2ObjectMap<Vector3f> wanted) {
        for (IntIterator it = playerBodies.keySet().iterator(); it.hasNext(); ) {
            int id = it.nextInt();
            if (!wanted.containsKey(id)) {
                PhysicsRigidBody body = playerBodies.get(id);
                if (body != null) dynamicsWorld.removeCollisionObject(body);
                it.remove();
            }
        }
        for (ObjectIterator<Int2ObjectMap.Entry<Vector3f>> it = wanted.int2ObjectEntrySet().iterator(); it.hasNext(); ) {
            Int2ObjectMap.Entry<Vector3f> e = it.next();
            int id = e.getIntKey();
            PhysicsRigidBody body = playerBodies.get(id);
            if (body == null) {
                // New players share PLAYER_SHAPE. Kinematic bodies are moved by setPhysicsLocation
                // below, not by the solver.
                body = new PhysicsRigidBody(PLAYER_SHAPE, 1f);
                body.setKinematic(true); // Kinematic: we move it manually, doesn't react to physics
                body.setCollisionGroup(PhysicsCollisionObject.COLLISION_GROUP_03); // Players
                body.setCollideWithGroups(PhysicsCollisionObject.COLLISION_GROUP_02); // Collides with ragdolls
                dynamicsWorld.addCollisionObject(body);
                playerBodies.put(id, body);
            }
            // Runs on every sync, including for bodies just created.
            body.setPhysicsLocation(e.getValue());
        }
    }

    public PhysicsSpace getDynamicsWorld() { return dynamicsWorld; }
    public Level getWorld() { return mcWorld; }
}
