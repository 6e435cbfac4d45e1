package de.zaltatia.sarosragdoll.ragdoll.physics;

import com.jme3.math.Vector3f;

/**
 * The six boxes of a ragdoll, sized as the parts of a player model (one model pixel is 1/16
 * block). Frames have y up, x towards the player's left and z forward.
 *
 * <p>Box sizes are half-extents. Masses are in kg for a 70 kg player. Each part hangs on the chest
 * by one joint, whose pivot is given in the chest's frame and in the part's own frame; the chest's
 * two attach points are zero, so it stays where the ragdoll is placed.
 */
public enum EnumRagdollBodyPart {
    HEAD(new Vector3f(0.25f, 0.25f, 0.25f), 5f, new Vector3f(0f, 0.375f, 0f), new Vector3f(0f, -0.25f, 0f)),
    CHEST(new Vector3f(0.25f, 0.375f, 0.125f), 30f, new Vector3f(), new Vector3f()),
    RIGHT_ARM(new Vector3f(0.125f, 0.375f, 0.125f), 3.5f, new Vector3f(-0.375f, 0.375f, 0f), new Vector3f(0f, 0.375f, 0f)),
    LEFT_ARM(new Vector3f(0.125f, 0.375f, 0.125f), 3.5f, new Vector3f(0.375f, 0.375f, 0f), new Vector3f(0f, 0.375f, 0f)),
    RIGHT_LEG(new Vector3f(0.125f, 0.375f, 0.125f), 11f, new Vector3f(-0.125f, -0.375f, 0f), new Vector3f(0f, 0.375f, 0f)),
    LEFT_LEG(new Vector3f(0.125f, 0.375f, 0.125f), 11f, new Vector3f(0.125f, -0.375f, 0f), new Vector3f(0f, 0.375f, 0f));

    private final Vector3f boxSize;
    private final float mass;
    private final Vector3f chestAttachPoint;
    private final Vector3f bodyPartAttachPoint;

    EnumRagdollBodyPart(Vector3f boxSize, float mass, Vector3f chestAttachPoint, Vector3f bodyPartAttachPoint) {
        this.boxSize = boxSize;
        this.mass = mass;
        this.chestAttachPoint = chestAttachPoint;
        this.bodyPartAttachPoint = bodyPartAttachPoint;
    }

    /** Copies, so a caller changing one leaves the part as it is. */
    public Vector3f getBoxSize() { return boxSize.clone(); }
    public float getMass() { return mass; }
    public Vector3f getChestAttachPoint() { return chestAttachPoint.clone(); }
    public Vector3f getBodyPartAttachPoint() { return bodyPartAttachPoint.clone(); }
}
