// Stand-in for Fabric API's ServerPlayNetworking: only the members the mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import standin.Payloads;

public final class ServerPlayNetworking {
    public static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Written by the play S2C codec; on the player's client the receiver of its type gets it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        Payloads.toClient(player, payload, PayloadTypeRegistry.playS2C().codecs.get(payload.type()), p -> {
            ClientPlayNetworking.PlayPayloadHandler receiver = ClientPlayNetworking.RECEIVERS.get(p.type());
            if (receiver != null) receiver.receive(p, Minecraft::getInstance);
        });
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /**
     * This stub's context offers only player(); Fabric's also gives the server and a response
     * sender.
     */
    public interface Context {
        ServerPlayer player();
    }
}
