/*
 * Keeps one held ragdoll body and hold distance per player UUID in a concurrent map and turns it
 * into pull each tick. setGrabbing(true) casts a ray from the eye out to REACH and stores the
 * nearest rigid body whose user object is a RagdollEntity; false drops the entry. tick then sets
 * that body's linear velocity towards the point at the stored distance along the current look
 * direction, and PhysicsTickHandler calls it before stepping each level's world.
 */
package de.zaltatia.sarosragdoll.ragdoll.physics;

import com.jme3.bullet.collision.PhysicsRayTestResult;
import com.jme3.bullet.objects.PhysicsRigidBody;
import com.jme3.math.Vector3f;

import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Server-authoritative grabbing of the ragdoll itself. While a player is
 * grabbing, the ragdoll part they looked at is pulled towards the point in
 * front of their camera.
 */
public final class RagdollGrabManager {

    /**
     * Ray length in blocks; PULL is a gain, so a body 0.5 blocks from its target moves at 6 units
     * per second.
     */
    private static final float REACH = 5.0f;
    private static final float PULL = 12.0f;

    private static final Map<UUID, Grab> GRABS = new ConcurrentHashMap<>();

    private RagdollGrabManager() { }

    private static final class Grab {
        final PhysicsRigidBody body;
        final float distance;
        Grab(PhysicsRigidBody body, float distance) { this.body = body; this.distance = distance; }
    }

    /**
     * Starting a grab replaces any earlier grab by the same player; if the ray finds no ragdoll
     * body, the earlier entry is kept.
     */
    public static void setGrabbing(ServerPlayer player, boolean grab) {
        if (grab) start(player);
        else GRABS.remove(player.getUUID());
    }

    private static void start(ServerPlayer player) {
        BasePhysicsWorld world = PhysicsWorlds.getServer(player.level());
        if (world == null) return;
        Vec3 eye = player.getEyePosition(1.0f);
        Vec3 look = player.getLookAngle();
        Vector3f from = new Vector3f((float) eye.x, (float) eye.y, (float) eye.z);
        Vector3f to = new Vector3f(
                (float) (eye.x + look.x * REACH),
                (float) (eye.y + look.y * REACH),
                (float) (eye.z + look.z * REACH));
        List<PhysicsRayTestResult> results = world.getDynamicsWorld().rayTest(from, to, new ArrayList<>());
        PhysicsRigidBody hit = null;
        // Hit fractions run from 0 to 1 along the ray, so starting above 1 lets any ragdoll hit
        // win, and the smallest fraction is the nearest body.
        float best = 2.0f;
        for (PhysicsRayTestResult r : results) {
            if (!(r.getCollisionObject() instanceof PhysicsRigidBody b)) continue;
            if (!(b.getUserObject() instanceof RagdollEntity)) continue;
            if (r.getHitFraction() < best) { best = r.getHitFraction(); hit = b; }
        }
        if (hit == null) return;
        // Keeps the body at the distance where it was hit, e.g. fraction 0.4 gives a hold 2 blocks
        // in front of the eye.
        GRABS.put(player.getUUID(), new Grab(hit, REACH * best));
    }

    /** Server tick: pull every held part towards the player's hand. Call once per server tick. */
    public static void tick(MinecraftServer server) {
        if (GRABS.isEmpty()) return;
        var it = GRABS.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            ServerPlayer player = server.getPlayerList().getPlayer(e.getKey());
            // A player no longer on the server loses the grab; removal goes through the iterator,
            // which ConcurrentHashMap allows during iteration.
            if (player == null) { it.remove(); continue; }
            Grab g = e.getValue();
            Vec3 eye = player.getEyePosition(1.0f);
            Vec3 look = player.getLookAngle();
            Vector3f target = new Vector3f(
                    (float) (eye.x + look.x * g.distance),
                    (float) (eye.y + look.y * g.distance),
                    (float) (eye.z + look.z * g.distance));
            Vector3f pos = g.body.getPhysicsLocation(new Vector3f());
            // subtractLocal changes target in place; a target one block above the body gives
            // velocity (0, 12, 0).
            Vector3f vel = target.subtractLocal(pos).multLocal(PULL);
            // Wakes a sleeping body so the new velocity is simulated.
            g.body.activate(true);
            g.body.setLinearVelocity(vel);
        }
    }

    public static void clear() {
        GRABS.clear();
    }
}
