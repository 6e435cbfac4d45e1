/*
 * Sends every body part's position and rotation for one ragdoll from server to client. write puts
 * the entity id as a varint, then seven floats per part in enum order. receive reads exactly that
 * many floats in the same order and then hands the work to the client main thread. apply finds the
 * ragdoll and pushes each part's transform to it.
 */
package de.zaltatia.sarosragdoll.network;

import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;

import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;
import de.zaltatia.sarosragdoll.ragdoll.physics.EnumRagdollBodyPart;
import de.zaltatia.sarosragdoll.ragdoll.physics.SynchronizedRigidBodyTransform;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

/**
 * Physics sync: every body part's position + rotation for one ragdoll, keyed by entity id.
 * Missing parts are sent as the identity transform.
 */
public final class PacketSyncRagdollTransforms {

    private static final int PARTS = EnumRagdollBodyPart.values().length;
    /**
     * Each part takes 28 bytes, so the packet is the varint id plus 28 bytes times the number of
     * parts.
     */
    private static final int FLOATS_PER_PART = 7; // px, py, pz, qx, qy, qz, qw

    private PacketSyncRagdollTransforms() {}

    public static void write(FriendlyByteBuf buf, RagdollEntity entity) {
        buf.writeVarInt(entity.getId());
        for (EnumRagdollBodyPart part : EnumRagdollBodyPart.values()) {
            SynchronizedRigidBodyTransform s = entity.getPartTransform(part);
            // A missing part still writes seven floats (zero position, rotation w=1), so the
            // reader's fixed float count stays aligned.
            if (s == null) {
                buf.writeFloat(0).writeFloat(0).writeFloat(0)
                        .writeFloat(0).writeFloat(0).writeFloat(0).writeFloat(1);
                continue;
            }
            Vector3f p = s.getTransform().getPosition();
            Quaternion q = s.getTransform().getRotation();
            buf.writeFloat(p.x).writeFloat(p.y).writeFloat(p.z);
            buf.writeFloat(q.getX()).writeFloat(q.getY()).writeFloat(q.getZ()).writeFloat(q.getW());
        }
    }

    /** Client side: decode a transform update and apply it to the matching {@link RagdollEntity}. */
    public static void receive(FriendlyByteBuf buf) {
        int id = buf.readVarInt();
        float[] data = new float[PARTS * FLOATS_PER_PART];
        // The whole buffer is read here, on the calling thread, so the lambda captures only the id
        // and the copied array.
        for (int i = 0; i < data.length; i++) data[i] = buf.readFloat();
        Minecraft.getInstance().execute(() -> apply(id, data));
    }

    private static void apply(int id, float[] data) {
        Minecraft mc = Minecraft.getInstance();
        // If no level is loaded, or the id is not a loaded RagdollEntity, the update is dropped.
        if (mc.level == null) return;
        Entity e = mc.level.getEntity(id);
        if (!(e instanceof RagdollEntity rag)) return;
        EnumRagdollBodyPart[] parts = EnumRagdollBodyPart.values();
        for (int i = 0; i < parts.length; i++) {
            // Offsets follow enum order, e.g. part index 2 reads data[14..20].
            int o = i * FLOATS_PER_PART;
            Vector3f pos = new Vector3f(data[o], data[o + 1], data[o + 2]);
            Quaternion rot = new Quaternion(data[o + 3], data[o + 4], data[o + 5], data[o + 6]);
            rag.applyTransform(parts[i], pos, rot);
        }
    }
}
