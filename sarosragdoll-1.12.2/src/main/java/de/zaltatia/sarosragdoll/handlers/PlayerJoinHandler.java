/*
 * When a server player who still carries the "istTot" flag enters a world, two tasks are queued.
 * After 200 ms the respawn-timer GUI is reopened. After 1 second the server runs "kill <name>".
 * Both actions run on the world's task queue through func_152344_a.
 */
package de.zaltatia.sarosragdoll.handlers;

import de.zaltatia.sarosragdoll.Dateiverwaltung;
import de.zaltatia.sarosragdoll.SarosRagdollMod;
import de.zaltatia.sarosragdoll.network.PacketOpenGui;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class PlayerJoinHandler {
    /**
     * One background daemon thread waits out both delays, then hands each task to the server
     * thread, so the process can still exit.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (!(event.getEntity() instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.getEntity();

        // Players without a world are skipped, because both tasks later go through that world's
        // task queue.
        if (player.field_70170_p == null) return;

        if (PlayerDataUtil.getData(player, "vital", "istTot")) {
            // The 200 ms delay puts the GUI packet ahead of the kill at 1 s. The fixed delays are
            // the only thing that sets this order.
            scheduler.schedule(() -> player.func_71121_q().func_152344_a(() -> {
                int seconds = Dateiverwaltung.respawnTimer;
                SarosRagdollMod.network.sendTo(
                        new PacketOpenGui(seconds),
                        player
                );
            }), 200, TimeUnit.MILLISECONDS);
            scheduler.schedule(() -> {
                // The command text and server are read on the scheduler thread, and only the
                // command execution is handed to the world queue.
                String command = "kill " + player.func_70005_c_();
                MinecraftServer server = player.func_184102_h();
                // If no server is reachable, the kill is skipped and the player remains flagged.
                if (server != null) {
                    player.func_71121_q().func_152344_a(() -> server.func_71187_D().func_71556_a(server, command));
                }
            }, 1, TimeUnit.SECONDS);
        }
    }
}
