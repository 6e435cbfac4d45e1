// Stand-in for Minecraft's ClientPacketListener (the client's connection): only the members the mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClientPacketListener {
    /** The tab list, kept by the stand-in game from the server's players. */
    public final List<PlayerInfo> players = new ArrayList<>();

    public Collection<PlayerInfo> getOnlinePlayers() { return players; }
}
