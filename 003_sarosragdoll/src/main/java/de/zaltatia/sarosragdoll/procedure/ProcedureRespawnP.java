package de.zaltatia.sarosragdoll.procedure;

import de.zaltatia.sarosragdoll.command.RespawnCommand;

import net.minecraft.server.level.ServerPlayer;

public class ProcedureRespawnP {
    /** The death screen's Respawn: the player respawns themselves as /respawn does. */
    public static void execute(ServerPlayer player) {
        if (player.level().isClientSide())
            return;

        RespawnCommand.respawnPlayer(player.createCommandSourceStack(), player);
    }
}
