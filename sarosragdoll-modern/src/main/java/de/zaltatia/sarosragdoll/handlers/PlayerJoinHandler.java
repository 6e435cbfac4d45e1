/*
 * When a player joins while still flagged "vital"/"istTot", the open-GUI packet is sent again, so
 * the downed screen reappears after reconnecting.
 */
package de.zaltatia.sarosragdoll.handlers;

import de.zaltatia.sarosragdoll.network.NetworkHandler;

import net.minecraft.server.level.ServerPlayer;

public final class PlayerJoinHandler {

    private PlayerJoinHandler() {}

    public static void onJoin(ServerPlayer player) {
        if (player.level() == null) return;

        if (PlayerDataUtil.getData(player, "vital", "istTot")) {
            NetworkHandler.sendToPlayer(player, NetworkHandler.OPEN_GUI, buf -> {});
        }
    }
}
