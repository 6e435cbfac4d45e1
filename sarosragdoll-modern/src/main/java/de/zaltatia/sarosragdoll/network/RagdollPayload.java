/*
 * Wraps every mod message under one fixed payload type, with an Identifier channel and the raw
 * bytes. CODEC calls write to encode and the buffer constructor to decode. Both handle the channel
 * first and then the byte array, so changing one order breaks the other.
 */
package de.zaltatia.sarosragdoll.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Generic mod packet payload: a channel id followed by the raw message bytes.
 */
public record RagdollPayload(Identifier channel, byte[] data) implements CustomPacketPayload {

    public static final Type<RagdollPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("saros_ragdoll", "payload"));

    public static final StreamCodec<FriendlyByteBuf, RagdollPayload> CODEC = StreamCodec.ofMember(
            (payload, buf) -> payload.write(buf),
            buf -> new RagdollPayload(buf));

    public RagdollPayload(FriendlyByteBuf buf) {
        this(buf.readIdentifier(), buf.readByteArray());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeIdentifier(channel);
        buf.writeByteArray(data);
    }

    @Override
    public Type<RagdollPayload> type() {
        return TYPE;
    }
}
