// Stand-in for Minecraft's ServerGamePacketListenerImpl (a player's connection): only the members the mod calls.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public abstract class ServerGamePacketListenerImpl {
    /** The connection outlives a respawn; the player it carries is replaced then. */
    public ServerPlayer player;

    protected ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public abstract void disconnect(Component reason);
}
