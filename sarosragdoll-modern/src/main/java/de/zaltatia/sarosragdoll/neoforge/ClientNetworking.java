/*
 * Routes inbound server-to-client packets by channel identifier to handlers, and sends
 * client-to-server packets. init fills a channel-to-handler map, then installs a dispatcher on
 * NetworkHandler.clientDispatch that looks up the channel and passes the Minecraft instance and
 * buffer to the matching handler. Packets on unmapped channels are ignored, and none are handled
 * until init has run.
 */
package de.zaltatia.sarosragdoll.neoforge;

import de.zaltatia.sarosragdoll.ClientData;
import de.zaltatia.sarosragdoll.network.NetworkHandler;
import de.zaltatia.sarosragdoll.network.PacketOpenGui;
import de.zaltatia.sarosragdoll.network.PacketSyncRagdollTransforms;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Client side of the neoforge net (inbound server:client packets).
 */
public final class ClientNetworking {

    private static final Map<Identifier, BiConsumer<Minecraft, FriendlyByteBuf>> CLIENT_HANDLERS =
            new HashMap<>();

    private ClientNetworking() {}

    public static void init() {
        CLIENT_HANDLERS.put(NetworkHandler.OPEN_GUI,
                (mc, buf) -> PacketOpenGui.handleClient());
        // Reads exactly one int from the buffer into the client-side timer duration.
        CLIENT_HANDLERS.put(NetworkHandler.SYNC_CONFIG,
                (mc, buf) -> ClientData.serverTimerDuration = buf.readInt());
        CLIENT_HANDLERS.put(NetworkHandler.SYNC_TRANSFORMS,
                (mc, buf) -> PacketSyncRagdollTransforms.receive(buf));

        // Calling init again overwrites the same map keys and replaces this dispatcher, so
        // repeated calls do not duplicate handlers.
        NetworkHandler.clientDispatch = (channel, buf) -> {
            BiConsumer<Minecraft, FriendlyByteBuf> handler = CLIENT_HANDLERS.get(channel);
            if (handler != null) {
                handler.accept(Minecraft.getInstance(), buf);
            }
        };
    }

    /** Send a client:server packet. */
    public static void send(Identifier channel, Consumer<FriendlyByteBuf> writer) {
        // The writer fills the payload buffer for the given channel before NetworkHandler.build
        // wraps it for sending.
        ClientPacketDistributor.sendToServer(NetworkHandler.build(channel, writer));
    }
}
