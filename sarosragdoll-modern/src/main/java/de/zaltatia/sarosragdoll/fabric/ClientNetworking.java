/*
 * Routes the mod's packets over one shared payload type, told apart by channel. init fills a
 * channel-to-handler map and registers one global receiver for RagdollPayload. The receiver wraps
 * the payload bytes in a buffer and runs the handler for that channel on the client thread. send
 * goes the other way: the caller writes into a growable buffer, and the written bytes are sent as
 * a RagdollPayload. Until init has run, the map is empty and no receiver is registered.
 */
package de.zaltatia.sarosragdoll.fabric;

import de.zaltatia.sarosragdoll.ClientData;
import de.zaltatia.sarosragdoll.network.NetworkHandler;
import de.zaltatia.sarosragdoll.network.PacketOpenGui;
import de.zaltatia.sarosragdoll.network.PacketSyncRagdollTransforms;
import de.zaltatia.sarosragdoll.network.RagdollPayload;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;

/**
 * Client-side payload dispatch. Incoming {@link RagdollPayload}s are routed
 * by channel to the matching handler on the client thread.
 */
@Environment(EnvType.CLIENT)
public final class ClientNetworking {

    private ClientNetworking() {}

    /**
     * Keyed by channel and filled only by init; a payload whose channel has no entry is ignored by
     * the receiver.
     */
    private static final Map<Identifier, BiConsumer<Minecraft, FriendlyByteBuf>> CLIENT_HANDLERS = new HashMap<>();

    /** Call from {@code ClientModInitializer.onInitializeClient()}. */
    public static void init() {
        CLIENT_HANDLERS.put(NetworkHandler.OPEN_GUI, (mc, buf) -> PacketOpenGui.handleClient());
        CLIENT_HANDLERS.put(NetworkHandler.SYNC_CONFIG, (mc, buf) -> ClientData.serverTimerDuration = buf.readInt());
        CLIENT_HANDLERS.put(NetworkHandler.SYNC_TRANSFORMS, (mc, buf) -> PacketSyncRagdollTransforms.receive(buf));

        ClientPlayNetworking.registerGlobalReceiver(RagdollPayload.TYPE, (payload, context) -> {
            // Each payload gets its own buffer over its own bytes, so a handler that runs later on
            // the client thread reads only that packet.
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(payload.data()));
            var handler = CLIENT_HANDLERS.get(payload.channel());
            if (handler != null) {
                // The receiver runs off the client thread, and handlers change client state such
                // as ClientData, so each handler is queued with execute rather than run directly.
                context.client().execute(() -> handler.accept(context.client(), buf));
            }
        });
    }

    /** Sends a client → server play packet. */
    public static void send(Identifier channel, Consumer<FriendlyByteBuf> writer) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        writer.accept(buf);
        // Copies exactly readableBytes, meaning only what the writer wrote, rather than the
        // buffer's larger growable capacity.
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        ClientPlayNetworking.send(new RagdollPayload(channel, data));
    }
}
