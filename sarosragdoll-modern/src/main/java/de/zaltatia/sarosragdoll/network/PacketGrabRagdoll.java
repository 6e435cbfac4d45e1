/*
 * Forge network message that carries one boolean; encode writes it, decode rebuilds the message
 * from it, and handle passes it to RagdollGrabManager as the sending player's grab state, on the
 * game thread.
 */
package de.zaltatia.sarosragdoll.network;

import de.zaltatia.sarosragdoll.ragdoll.physics.RagdollGrabManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketGrabRagdoll {
    private final boolean grabbing;

    public PacketGrabRagdoll(boolean grabbing) {
        this.grabbing = grabbing;
    }

    public static void encode(PacketGrabRagdoll msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.grabbing);
    }

    /**
     * Reads the single boolean that encode writes, so the two must stay in step.
     */
    public static PacketGrabRagdoll decode(FriendlyByteBuf buf) {
        return new PacketGrabRagdoll(buf.readBoolean());
    }

    public static void handle(PacketGrabRagdoll msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Deferred work runs on the main thread rather than the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // The sender is null when no server player sent the message, so the grab state is left
            // unchanged.
            if (player != null) {
                RagdollGrabManager.setGrabbing(player, msg.grabbing);
            }
        });
        // Marked handled right away, before the queued work runs.
        ctx.setPacketHandled(true);
    }
}
