// Stand-in for Minecraft's ServerPlayer: only the members the mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;

import standin.Main;
import standin.Net;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public MinecraftServer getServer() { return server; }

    @Override
    public PermissionSet permissions() {
        // Any op gets level 4 here; Minecraft uses the op level stored for that player, which may
        // be lower.
        return server.getPlayerList().isOp(getGameProfile()) ? PermissionSet.ALL : PermissionSet.NONE;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissions(), getGameProfile().name());
    }

    public void sendSystemMessage(Component message) {
        // Prints to the console instead of sending the message to the client.
        Main.say("[to " + getGameProfile().name() + "] " + message.getString());
    }

    /** The client closes whatever screen it shows, as on Minecraft's container-close packet. */
    @Override
    public void closeContainer() {
        Net.toClient(this, null, () -> Minecraft.getInstance().setScreen(null));
    }
}
