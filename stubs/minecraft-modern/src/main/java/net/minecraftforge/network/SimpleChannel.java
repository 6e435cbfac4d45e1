// Stand-in for Forge's SimpleChannel: only the members the mod calls; messages travel through the stand-in game's pipe.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

import standin.Net;

/**
 * Keeps one builder per message class once add is called; send finds it by the message's exact
 * class, encodes the message to bytes and hands them to the game's pipe, which decodes them and
 * calls the consumer, with the sender on the server and none on a client.
 */
public class SimpleChannel {
    private final Identifier name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    SimpleChannel(Identifier name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type) { return new MessageBuilder<>(type); }

    /** The message is encoded now and decoded where it arrives, then handed to the consumer there. */
    @SuppressWarnings("unchecked")
    public <M> void send(M msg, PacketDistributor.PacketTarget target) {
        MessageBuilder<M> m = (MessageBuilder<M>) messages.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        m.encoder.accept(msg, buf);
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        if (target.toServer()) {
            Net.toServer(sender -> m.handle(data, new CustomPayloadEvent.Context(false, sender)));
        } else {
            for (ServerPlayer p : target.players()) {
                Net.toClient(p, Net.describe(name, data), () -> m.handle(data, new CustomPayloadEvent.Context(true, null)));
            }
        }
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, CustomPayloadEvent.Context> consumer;

        private MessageBuilder(Class<M> type) { this.type = type; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) { this.consumer = consumer; return this; }
        public void add() { messages.put(type, this); }

        private void handle(byte[] data, CustomPayloadEvent.Context ctx) {
            consumer.accept(decoder.apply(new FriendlyByteBuf(Unpooled.wrappedBuffer(data))), ctx);
        }
    }
}
