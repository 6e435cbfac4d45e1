/*
 * Carries every mod message as one envelope that pairs a channel id with raw bytes, over whichever
 * transport set it up. init builds a Forge SimpleChannel, while initServer (Fabric) and register
 * (NeoForge) register the payload type and raise a flag instead. On receipt the server looks the
 * channel up in SERVER_HANDLERS, and the client hands it to clientDispatch. A channel with no
 * receiver is dropped silently. The send helpers try the Fabric flag first, then NeoForge, and
 * otherwise fall back to CHANNEL, which exists only after init has run.
 */
package de.zaltatia.sarosragdoll.network;

import de.zaltatia.sarosragdoll.ragdoll.physics.RagdollGrabManager;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Entry point for all networking. Uses a single Forge {@link SimpleChannel} (on Fabric and
 * NeoForge, their payload networking with {@link RagdollPayload}) with a generic
 * envelope message ({@link RagdollMsg}) carrying a channel id plus raw bytes; each channel id is
 * routed to a handler registered here.
 */
public final class NetworkHandler {

    // Channel ids
    public static final Identifier GUI_ACTION = rl("gui_action");           // C->S
    public static final Identifier GRAB = rl("grab");                       // C->S
    /**
     * None of these three has a server handler, so a server that receives them ignores them; they
     * take effect only through clientDispatch.
     */
    public static final Identifier OPEN_GUI = rl("open_gui");
    public static final Identifier SYNC_CONFIG = rl("sync_config");
    public static final Identifier SYNC_TRANSFORMS = rl("sync_transforms");

    /**
     * Filled by init or putServerHandlers and read by every receiver. A missing key means the
     * message is skipped rather than failing.
     */
    private static final Map<Identifier, BiConsumer<ServerPlayer, FriendlyByteBuf>> SERVER_HANDLERS = new HashMap<>();

    /** Client-side dispatcher, set from client code so this class needs no client references. */
    public static volatile BiConsumer<Identifier, FriendlyByteBuf> clientDispatch = null;

    /**
     * Null until init runs, so the Forge fallback in the send helpers needs init to have been
     * called first.
     */
    private static SimpleChannel CHANNEL;

    /** Set when Fabric or NeoForge started the mod: its payload networking carries the send helpers' messages. */
    private static boolean fabric, neoForge;

    private NetworkHandler() {}

    private static Identifier rl(String path) {
        // For example, rl("grab") yields saros_ragdoll:grab.
        return Identifier.fromNamespaceAndPath("saros_ragdoll", path);
    }

    public static void init() {
        // Each handler reads exactly what its sender wrote: one int for GUI_ACTION and one boolean
        // for GRAB.
        SERVER_HANDLERS.put(GUI_ACTION, (p, buf) -> PacketGuiAction.handle(p, buf.readInt()));
        SERVER_HANDLERS.put(GRAB, (p, buf) -> RagdollGrabManager.setGrabbing(p, buf.readBoolean()));

        // The version check accepts every status and version, so a protocol mismatch never refuses
        // a connection.
        CHANNEL = ChannelBuilder.named(rl("main"))
                .networkProtocolVersion(1)
                .acceptedVersions((status, version) -> true)
                .simpleChannel();

        // consumerMainThread runs handle on the game thread, so handlers may touch the world
        // directly.
        CHANNEL.messageBuilder(RagdollMsg.class)
                .encoder(RagdollMsg::encode)
                .decoder(RagdollMsg::decode)
                .consumerMainThread(NetworkHandler::handle)
                .add();
    }

    /**
     * Fabric: the payload is registered both ways, and its server receiver hands each payload to
     * the server handler of its channel.
     */
    public static void initServer() {
        fabric = true;
        putServerHandlers();
        PayloadTypeRegistry.playC2S().register(RagdollPayload.TYPE, RagdollPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RagdollPayload.TYPE, RagdollPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(RagdollPayload.TYPE, (payload, context) -> {
            BiConsumer<ServerPlayer, FriendlyByteBuf> handler = SERVER_HANDLERS.get(payload.channel());
            // The payload's bytes are wrapped, not copied, before the handler reads them.
            if (handler != null) handler.accept(context.player(), new FriendlyByteBuf(Unpooled.wrappedBuffer(payload.data())));
        });
    }

    /**
     * NeoForge: the payload is registered both ways; on the server each goes to the server handler
     * of its channel, on the client to the client dispatch.
     */
    public static void register(PayloadRegistrar registrar) {
        neoForge = true;
        putServerHandlers();
        // One receiver serves both directions, and the kind of player in the context decides the
        // side.
        registrar.playBidirectional(RagdollPayload.TYPE, RagdollPayload.CODEC, (payload, context) -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(payload.data()));
            BiConsumer<ServerPlayer, FriendlyByteBuf> handler = SERVER_HANDLERS.get(payload.channel());
            // Reads the volatile field once, so the null check and the call below see the same
            // dispatcher.
            BiConsumer<Identifier, FriendlyByteBuf> dispatch = clientDispatch;
            // A ServerPlayer means the payload arrived on the server. Anything else is treated as
            // client-side.
            if (context.player() instanceof ServerPlayer sender) {
                if (handler != null) handler.accept(sender, buf);
            } else if (dispatch != null) {
                dispatch.accept(payload.channel(), buf);
            }
        });
    }

    /**
     * Identical to the entries in init, and put replaces existing keys, so running both leaves the
     * same two handlers.
     */
    private static void putServerHandlers() {
        SERVER_HANDLERS.put(GUI_ACTION, (p, buf) -> PacketGuiAction.handle(p, buf.readInt()));
        SERVER_HANDLERS.put(GRAB, (p, buf) -> RagdollGrabManager.setGrabbing(p, buf.readBoolean()));
    }

    /** Fabric and NeoForge: one channel's message as a payload. */
    public static RagdollPayload build(Identifier channel, Consumer<FriendlyByteBuf> writer) {
        // The writer fills a temporary buffer whose readable bytes become the payload data.
        return new RagdollPayload(channel, bytes(writer));
    }

    private static void handle(RagdollMsg msg, CustomPayloadEvent.Context ctx) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(msg.data));
        if (ctx.isClientSide()) {
            BiConsumer<Identifier, FriendlyByteBuf> dispatch = clientDispatch;
            if (dispatch != null) dispatch.accept(msg.channel, buf);
        } else {
            ServerPlayer sender = ctx.getSender();
            BiConsumer<ServerPlayer, FriendlyByteBuf> handler = SERVER_HANDLERS.get(msg.channel);
            // A server message with no sender, or with an unknown channel, is dropped.
            if (handler != null && sender != null) handler.accept(sender, buf);
        }
        // Marked handled even when nothing matched, so unknown channels are swallowed.
        ctx.setPacketHandled(true);
    }

    // --- Send helpers ---

    public static void sendToPlayer(ServerPlayer player, Identifier channel, Consumer<FriendlyByteBuf> writer) {
        // The payload is built only after the transport is chosen, so the writer runs once per
        // send.
        if (fabric) { ServerPlayNetworking.send(player, build(channel, writer)); return; }
        if (neoForge) { net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, build(channel, writer)); return; }
        CHANNEL.send(new RagdollMsg(channel, bytes(writer)), PacketDistributor.PLAYER.with(player));
    }

    public static void sendToTracking(Entity entity, Identifier channel, Consumer<FriendlyByteBuf> writer) {
        if (fabric) {
            RagdollPayload payload = build(channel, writer);
            // The payload is built once and the same instance goes to each tracking player.
            for (ServerPlayer p : PlayerLookup.tracking(entity)) ServerPlayNetworking.send(p, payload);
            return;
        }
        if (neoForge) { net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntity(entity, build(channel, writer)); return; }
        CHANNEL.send(new RagdollMsg(channel, bytes(writer)), PacketDistributor.TRACKING_ENTITY.with(entity));
    }

    public static void sendToServer(Identifier channel, Consumer<FriendlyByteBuf> writer) {
        if (fabric) { ClientPlayNetworking.send(build(channel, writer)); return; }
        if (neoForge) { ClientPacketDistributor.sendToServer(build(channel, writer)); return; }
        CHANNEL.send(new RagdollMsg(channel, bytes(writer)), PacketDistributor.SERVER.noArg());
    }

    private static byte[] bytes(Consumer<FriendlyByteBuf> writer) {
        // Unpooled.buffer grows as needed, and readableBytes is exactly what the writer put in.
        // For example, one writeInt yields a 4-byte array.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        writer.accept(buf);
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        return data;
    }

    /**
     * The envelope used only on the Forge SimpleChannel path.
     */
    public static final class RagdollMsg {
        final Identifier channel;
        final byte[] data;

        RagdollMsg(Identifier channel, byte[] data) {
            this.channel = channel;
            this.data = data;
        }

        void encode(FriendlyByteBuf buf) {
            buf.writeIdentifier(channel);
            // writeByteArray writes a length prefix first, which lets decode know where the array
            // ends.
            buf.writeByteArray(data);
        }

        static RagdollMsg decode(FriendlyByteBuf buf) {
            return new RagdollMsg(buf.readIdentifier(), buf.readByteArray());
        }
    }
}
