// Stand-in for Minecraft's CommandSourceStack (who runs a command): only the members the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

import standin.Main;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionSet permissions;
    private final String name;

    /** player is null for the server console. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player, PermissionSet permissions, String name) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
        this.name = name;
    }

    public MinecraftServer getServer() { return server; }
    public PermissionSet permissions() { return permissions; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Tells the source; with broadcastToOps, other online ops see "[source: message]" too. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        // Unlike Minecraft, which checks the sendCommandFeedback and logAdminCommands game rules
        // before telling ops and writes the message to the server log, this stub tells every other
        // online op and logs nothing.
        String text = message.get().getString();
        tell(text);
        if (!broadcastToOps) return;
        for (ServerPlayer op : server.getPlayerList().getPlayers()) {
            if (op != player && server.getPlayerList().isOp(op.getGameProfile())) {
                op.sendSystemMessage(Component.literal("[" + name + ": " + text + "]"));
            }
        }
    }

    public void sendFailure(Component message) { tell(message.getString()); }

    private void tell(String text) {
        if (player != null) player.sendSystemMessage(Component.literal(text));
        else Main.say("[console] " + text);
    }
}
