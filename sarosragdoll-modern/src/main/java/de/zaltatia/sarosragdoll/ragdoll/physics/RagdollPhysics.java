/*
 * Builds one box rigid body per EnumRagdollBodyPart around a chest position, turned to the spawn
 * yaw, and ties every non-chest part to the chest with a point-to-point joint. Call build first,
 * then addToWorld to insert bodies and joints into a BasePhysicsWorld; removeFromWorld takes them
 * out of the same world again. The velocity helpers act on all parts alike, and clampVelocities
 * caps each part's linear and angular speed separately.
 */
package de.zaltatia.sarosragdoll.ragdoll.physics;

import com.jme3.bullet.collision.PhysicsCollisionObject;
import com.jme3.bullet.collision.shapes.BoxCollisionShape;
import com.jme3.bullet.joints.PhysicsJoint;
import com.jme3.bullet.joints.Point2PointJoint;
import com.jme3.bullet.objects.PhysicsRigidBody;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;

import de.zaltatia.sarosragdoll.ModConfig;

import jme3utilities.math.MyQuaternion;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Rigid-body ragdoll assembled from {@link EnumRagdollBodyPart}. Joins
 * everything to the chest with Point2Point constraints.
 */
public class RagdollPhysics {

    /**
     * Filled once by build and iterated in enum order; getBodyParts hands out this live map.
     */
    private final EnumMap<EnumRagdollBodyPart, PhysicsRigidBody> bodyParts = new EnumMap<>(EnumRagdollBodyPart.class);
    private final List<PhysicsJoint> joints = new ArrayList<>();
    /**
     * Remembered from addToWorld so removeFromWorld detaches from the same world; inWorld stops a
     * second add or remove.
     */
    private BasePhysicsWorld world;
    private boolean inWorld = false;

    /**
     * Limits in units per second (radians per second for angular); a faster vector is scaled to
     * this length and keeps its direction.
     */
    private static final float MAX_LINEAR  = 30.0f;
    private static final float MAX_ANGULAR = 30.0f;

    /**
     * Build the rigid bodies and joints. World is attached later via
     * {@link #addToWorld(BasePhysicsWorld)}.
     *
     * <p>All bodies are rotated about +Y by {@code -(spawnYaw - 180)} degrees.
     *
     * @param position initial chest position
     * @param spawnYaw Minecraft yaw at spawn time
     */
    public void build(Vector3f position, float spawnYaw) {
        // Rotation about +Y: jme_yaw = -(spawnYaw - 180)
        Quaternion localQuat = new Quaternion().fromAngles(
                0.0f, (float) Math.toRadians(-(spawnYaw - 180.0f)), 0.0f);

        for (EnumRagdollBodyPart part : EnumRagdollBodyPart.values()) {
            // Places each part so that its own attach point lands on the chest's attach point for
            // it, before rotation.
            Vector3f offset = part.getChestAttachPoint().subtract(part.getBodyPartAttachPoint());
            // The offset is turned by the yaw: spawnYaw 180 gives no rotation, spawnYaw 90 turns
            // it by +90 degrees about +Y.
            Vector3f local = MyQuaternion.rotate(localQuat, offset, new Vector3f());
            Vector3f start = position.add(local, new Vector3f());

            PhysicsRigidBody body = new PhysicsRigidBody(
                    new BoxCollisionShape(part.getBoxSize()), part.getMass());
            body.setPhysicsLocation(start);
            body.setPhysicsRotation(localQuat);
            // Continuous collision detection with a 0.1 swept sphere limits fast parts passing
            // through thin terrain boxes within one step.
            body.setCcdMotionThreshold(0.1f);
            body.setCcdSweptSphereRadius(0.1f);
            // Any mode other than floppy, in any letter case, gets the damping below.
            if (!"floppy".equalsIgnoreCase(ModConfig.PHYSICS_MODE.get())) {
                // floppy mode keeps the default damping; otherwise apply
                // light linear and angular damping.
                body.setDamping(0.03f, 0.25f);
            }
            // Parts sit in group 02 and collide with groups 01 to 03, so parts of different
            // ragdolls collide with one another too.
            body.setCollisionGroup(PhysicsCollisionObject.COLLISION_GROUP_02);
            body.setCollideWithGroups(PhysicsCollisionObject.COLLISION_GROUP_01 | PhysicsCollisionObject.COLLISION_GROUP_02 | PhysicsCollisionObject.COLLISION_GROUP_03);
            bodyParts.put(part, body);
        }

        PhysicsRigidBody chest = bodyParts.get(EnumRagdollBodyPart.CHEST);
        for (EnumRagdollBodyPart part : EnumRagdollBodyPart.values()) {
            if (part == EnumRagdollBodyPart.CHEST) continue;
            PhysicsRigidBody bp = bodyParts.get(part);
            // Pivots are in each body's local frame, so the unrotated attach points are used and
            // turn with the bodies.
            Point2PointJoint joint = new Point2PointJoint(chest, bp, part.getChestAttachPoint(), part.getBodyPartAttachPoint());
            joint.setDamping(1.0f);
            // Only the chest and this part skip contact, so their overlapping boxes at the joint
            // do not push apart.
            joint.setCollisionBetweenLinkedBodies(false);
            joints.add(joint);
        }
    }

    public void addToWorld(BasePhysicsWorld w) {
        if (inWorld || w == null) return;
        this.world = w;
        bodyParts.values().forEach(w::addCollisionObject);
        joints.forEach(w::addJoint);
        inWorld = true;
    }

    public void removeFromWorld() {
        if (!inWorld || world == null) return;
        // Joints go first, so no joint stays in the world while it references a removed body.
        joints.forEach(world::removeJoint);
        bodyParts.values().forEach(world::removeCollisionObject);
        inWorld = false;
    }

    public void setUniformVelocity(Vector3f velocity) {
        for (PhysicsRigidBody body : bodyParts.values()) body.setLinearVelocity(velocity);
    }

    public void clampVelocities() {
        Vector3f v = new Vector3f();
        for (PhysicsRigidBody body : bodyParts.values()) {
            body.getLinearVelocity(v);
            float l = v.length();
            if (l > MAX_LINEAR) { v.multLocal(MAX_LINEAR / l); body.setLinearVelocity(v); }
            body.getAngularVelocity(v);
            float a = v.length();
            if (a > MAX_ANGULAR) { v.multLocal(MAX_ANGULAR / a); body.setAngularVelocity(v); }
        }
    }

    /**
     * RagdollGrabManager recognises ragdoll bodies in its ray test by this user object being a
     * RagdollEntity.
     */
    public void setUserObject(Object obj) {
        for (PhysicsRigidBody body : bodyParts.values()) body.setUserObject(obj);
    }

    public void wake() {
        for (PhysicsRigidBody body : bodyParts.values()) body.activate(true);
    }

    /** Add a velocity delta to every body part. */
    public void addUniformVelocity(Vector3f delta) {
        // Scratch vector for reading velocities; v.add returns a new vector, so v itself is not
        // changed.
        Vector3f v = new Vector3f();
        for (PhysicsRigidBody body : bodyParts.values()) {
            body.activate(true);
            body.getLinearVelocity(v);
            body.setLinearVelocity(v.add(delta));
        }
    }

    public boolean isInWorld() {
        return inWorld;
    }

    public PhysicsRigidBody getBody(EnumRagdollBodyPart part) {
        return bodyParts.get(part);
    }

    public EnumMap<EnumRagdollBodyPart, PhysicsRigidBody> getBodyParts() {
        return bodyParts;
    }
}
