// Stand-in for NeoForge's PayloadRegistrar: only the members the mod calls.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** The play payloads registered both ways, for the game's distributors. */
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> PLAY = new HashMap<>();
    /** version: the network version both sides must share; the game's client and server run the same mod. */
    public PayloadRegistrar(String version) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (PLAY.putIfAbsent(type, new Registration<>(codec, handler)) != null) throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
        return this;
    }

    /** The registration of the payload's type; sending an unregistered one fails. */
    public static Registration<?> of(CustomPacketPayload payload) {
        Registration<?> r = PLAY.get(payload.type());
        if (r == null) throw new IllegalArgumentException("Payload " + payload.type().id() + " is not registered");
        return r;
    }

    public record Registration<T extends CustomPacketPayload>(StreamCodec<FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
}
