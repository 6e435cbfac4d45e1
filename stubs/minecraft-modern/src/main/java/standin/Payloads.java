// The stand-in game's carriage of Fabric's and NeoForge's custom payloads through the pipe.
package standin;

import io.netty.buffer.Unpooled;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Fabric's and NeoForge's custom payloads through the pipe: written by the payload type's
 * registered codec where sent, read by it again where they arrive.
 */
public final class Payloads {
    private Payloads() {}

    public static <T extends CustomPacketPayload> void toClient(ServerPlayer to, T payload, StreamCodec<FriendlyByteBuf, ?> codec, Consumer<T> onClient) {
        byte[] data = encode(payload, codec);
        Net.toClient(to, Net.describe(payload.type().id(), data), () -> onClient.accept(decode(data, codec)));
    }

    public static <T extends CustomPacketPayload> void toServer(T payload, StreamCodec<FriendlyByteBuf, ?> codec, BiConsumer<ServerPlayer, T> onServer) {
        byte[] data = encode(payload, codec);
        Net.toServer(sender -> onServer.accept(sender, decode(data, codec)));
    }

    @SuppressWarnings("unchecked")
    private static byte[] encode(CustomPacketPayload payload, StreamCodec<FriendlyByteBuf, ?> codec) {
        if (codec == null) throw new IllegalArgumentException("Payload type not registered: " + payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ((StreamCodec<FriendlyByteBuf, CustomPacketPayload>) codec).encode(buf, payload);
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        return data;
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(byte[] data, StreamCodec<FriendlyByteBuf, ?> codec) {
        return (T) codec.decode(new FriendlyByteBuf(Unpooled.wrappedBuffer(data)));
    }
}
