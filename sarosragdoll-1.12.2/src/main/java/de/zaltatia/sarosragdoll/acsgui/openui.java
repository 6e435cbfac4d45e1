/*
 * Opens the downed screen from either side. On the client it opens the screen directly. On the
 * server it sends the client a packet carrying the configured respawn timer instead.
 */
package de.zaltatia.sarosragdoll.acsgui;

import de.zaltatia.sarosragdoll.Dateiverwaltung;
import de.zaltatia.sarosragdoll.SarosRagdollMod;
import de.zaltatia.sarosragdoll.network.PacketOpenGui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class openui {
    public static void showGui(EntityPlayer player) {
        if (player.field_70170_p.field_72995_K) {
            // Client side
            SarosRagdollMod.proxy.openGui(player);
        } else {
            // Server side - send timer info to client
            if (player instanceof EntityPlayerMP) {
                // Only the config value is sent, so every opening from the server carries the same
                // duration.
                int timerDuration = Dateiverwaltung.respawnTimer;
                SarosRagdollMod.network.sendTo(new PacketOpenGui(timerDuration), (EntityPlayerMP) player);
            }
        }
    }

    /**
     * The command is run with the server as sender, which is the same form used in Main.
     */
    public static void handleRagdollCommand(EntityPlayerMP player, MinecraftServer server) {
        server.func_71187_D().func_71556_a(server, "dynamx spawn_ragdoll " + player.func_70005_c_());
    }
}
