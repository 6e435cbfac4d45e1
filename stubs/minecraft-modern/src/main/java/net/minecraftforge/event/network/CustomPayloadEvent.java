// Stand-in for Forge's CustomPayloadEvent: only its Context, which the mod calls.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {
    public static class Context {
        private final boolean clientSide;
        private final ServerPlayer sender;

        /** sender: the player whose client sent the packet; null on the client side. */
        public Context(boolean clientSide, ServerPlayer sender) { this.clientSide = clientSide; this.sender = sender; }

        public boolean isClientSide() { return clientSide; }
        public ServerPlayer getSender() { return sender; }
        /** The stand-in game's pipe hands each packet over once; nothing waits on this. */
        public void setPacketHandled(boolean handled) {}
    }
}
