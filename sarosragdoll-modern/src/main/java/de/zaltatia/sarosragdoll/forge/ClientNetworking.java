/*
 * Fills a channel-to-handler table with the client's reactions to three packets, then installs a
 * dispatcher in NetworkHandler.clientDispatch. The dispatcher looks up each incoming channel and
 * runs its handler with the client instance and the packet buffer. send only forwards outgoing
 * data to NetworkHandler.sendToServer.
 */
package de.zaltatia.sarosragdoll.forge;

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

/** Forge client-side registration of the shared packet handlers. */
public final class ClientNetworking {
    /**
     * Keyed by channel identifier; each handler reads its own payload from the buffer, and entries
     * are added in init.
     */
    private static final Map<Identifier, BiConsumer<Minecraft, FriendlyByteBuf>> CLIENT_HANDLERS = new HashMap<>();

    private ClientNetworking() {}

    public static void init() {
        CLIENT_HANDLERS.put(NetworkHandler.OPEN_GUI,
                (mc, buf) -> PacketOpenGui.handleClient());
        // The config-sync payload is a single int, stored as the client's copy of the server timer
        // duration.
        CLIENT_HANDLERS.put(NetworkHandler.SYNC_CONFIG,
                (mc, buf) -> ClientData.serverTimerDuration = buf.readInt());
        CLIENT_HANDLERS.put(NetworkHandler.SYNC_TRANSFORMS,
                (mc, buf) -> PacketSyncRagdollTransforms.receive(buf));

        NetworkHandler.clientDispatch = (channel, buf) -> {
            BiConsumer<Minecraft, FriendlyByteBuf> handler = CLIENT_HANDLERS.get(channel);
            // A channel with no registered handler is ignored without error.
            if (handler != null) {
                handler.accept(Minecraft.getInstance(), buf);
            }
        };
    }

    public static void send(Identifier channel, Consumer<FriendlyByteBuf> writer) {
        NetworkHandler.sendToServer(channel, writer);
    }
}
