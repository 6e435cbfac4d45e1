// Stand-in for Minecraft's MinecraftServer: only the members the mod calls.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public abstract class MinecraftServer {
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() { return playerList; }

    public String[] getPlayerNames() {
        return playerList.getPlayers().stream().map(p -> p.getGameProfile().name()).toArray(String[]::new);
    }

    public abstract Iterable<ServerLevel> getAllLevels();
}
