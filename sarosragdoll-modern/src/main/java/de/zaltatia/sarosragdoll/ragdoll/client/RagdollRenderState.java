package de.zaltatia.sarosragdoll.ragdoll.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;

/**
 * Per-entity render snapshot for a ragdoll. Carries each rigid body's pose and
 * packed light, extracted alongside the player skin, so submitting never reads
 * the physics transforms directly.
 */
public class RagdollRenderState extends EntityRenderState {
    /** Player-skin texture id (the default skin if the player isn't online). */
    public Identifier texture;
    /** {@code true} = slim (Alex) model, {@code false} = classic (Steve). */
    public boolean slim;
    /** {@code true} when the entity is invisible — skip drawing. */
    public boolean hidden;

    /** {@code true} for each body slot that actually has a physics body. */
    public final boolean[] present = new boolean[6];

    /** Translation of each body's world position relative to the entity's render
     *  origin: {@code [index][x, y, z]} in blocks. */
    public final float[][] pos = new float[6][3];

    /** Body orientation (jME {@code com.jme3.math.Quaternion}): {@code [index][x, y, z, w]}. */
    public final float[][] rot = new float[6][4];

    /** Packed light (block | sky) at each body, for {@code submitModelPart}. */
    public final int[] light = new int[6];
}
