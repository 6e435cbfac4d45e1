package de.zaltatia.sarosragdoll.ragdoll.physics;

import com.jme3.bullet.objects.PhysicsRigidBody;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;

import jme3utilities.math.MyQuaternion;
import jme3utilities.math.MyVector3f;

/**
 * One body part's pose, kept three times: the physic pose (read from the body on the server,
 * received from the server on the client), the pose of this tick and that of the tick before.
 * Each tick updatePos moves this tick's pose to the previous one and the physic pose to this
 * tick's; rendering blends the previous pose into this tick's by the partial tick.
 */
public class SynchronizedRigidBodyTransform {
    private final Pose physicTransform = new Pose();
    private final Pose transform = new Pose();
    private final Pose prevTransform = new Pose();
    private boolean received = false;

    public Pose getPhysicTransform() { return physicTransform; }
    public Pose getTransform() { return transform; }
    public Pose getPrevTransform() { return prevTransform; }

    public void updatePos() {
        prevTransform.set(transform);
        transform.set(physicTransform);
    }

    /**
     * Client: a pose from the server. The first one also becomes this tick's and the previous
     * pose, so the part does not sweep in from the origin.
     */
    public void setReceived(Vector3f pos, Quaternion rot) {
        physicTransform.set(pos, rot);
        if (!received) {
            transform.set(physicTransform);
            prevTransform.set(physicTransform);
            received = true;
        }
    }

    /** At partialTicks 0 this is the previous pose, at 1 this tick's. */
    public Vector3f getInterpolatedPosition(float partialTicks, Vector3f store) {
        return MyVector3f.lerp(partialTicks, prevTransform.position, transform.position, store);
    }

    public Quaternion getInterpolatedRotation(float partialTicks, Quaternion store) {
        return MyQuaternion.slerp(partialTicks, prevTransform.rotation, transform.rotation, store);
    }

    /** A position and a rotation in physics-world coordinates. */
    public static final class Pose {
        private final Vector3f position = new Vector3f();
        private final Quaternion rotation = new Quaternion();

        public Vector3f getPosition() { return position; }
        public Quaternion getRotation() { return rotation; }

        public void set(PhysicsRigidBody body) {
            body.getPhysicsLocation(position);
            body.getPhysicsRotation(rotation);
        }

        public void set(Pose other) { set(other.position, other.rotation); }

        public void set(Vector3f pos, Quaternion rot) {
            position.set(pos);
            rotation.set(rot);
        }
    }
}
