// Stand-in for Forge 1.12.2's SimpleNetworkWrapper: a channel whose messages go as bytes to the handler registered for the other side.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;
import standin.Game;

public class SimpleNetworkWrapper {
    private record Entry(Class<? extends IMessage> type, IMessageHandler<IMessage, ?> handler) {
    }

    private final String name;
    private final Map<String, Entry> handlers = new HashMap<>();
    private final Map<Class<?>, Integer> ids = new HashMap<>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
    }

    /** The handler, made now, takes the messages that arrive on that side. */
    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler,
            Class<REQ> type, int discriminator, Side side) {
        try {
            handlers.put(side + "#" + discriminator, new Entry(type, (IMessageHandler<IMessage, ?>) handler.getConstructor().newInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ids.put(type, discriminator);
        Game.out("[network] " + name + " #" + discriminator + " " + type.getSimpleName() + " handled on the " + side.name().toLowerCase() + " by " + handler.getSimpleName());
    }

    /** To the player's client: handled by the local client, printed for another player's. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        ByteBuf buf = write(message);
        Game.toClient(player, name + " " + message.getClass().getSimpleName() + " (" + buf.readableBytes() + " bytes)", () -> read(buf, Side.CLIENT, null));
    }

    /** From the local client to the server, as its player. */
    public void sendToServer(IMessage message) {
        ByteBuf buf = write(message);
        EntityPlayerMP player = Game.localPlayer();
        Game.out("[packet to server] " + name + " " + message.getClass().getSimpleName() + " (" + buf.readableBytes() + " bytes)");
        if (player != null) {
            // The server's handler runs at once on the calling thread; Forge runs it on the
            // network thread.
            read(buf, Side.SERVER, player.field_71135_a);
        }
    }

    private ByteBuf write(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(ids.get(message.getClass()));
        message.toBytes(buf);
        return buf;
    }

    private void read(ByteBuf buf, Side side, NetHandlerPlayServer connection) {
        Entry entry = handlers.get(side + "#" + buf.readByte());
        if (entry == null) {
            Game.out("[network] " + name + ": no handler on the " + side.name().toLowerCase());
            return;
        }
        try {
            IMessage message = entry.type.getConstructor().newInstance();
            message.fromBytes(buf);
            // The handler's reply is dropped here, whereas Forge sends a non-null reply back to
            // the sender.
            entry.handler.onMessage(message, new MessageContext(connection));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
