// Stand-in for Minecraft 1.12.2's WorldServer: the server's world, ticking its entities with Forge's tick events.
package net.minecraft.world;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }

    /** Runs the task on the server thread, in its next round of work. */
    public void func_152344_a(Runnable task) {
        // The task is always queued here; the real server runs it at once when called on the
        // server thread.
        server.tasks.add(task);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, this));
        time++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.field_70128_L || !entities.contains(entity)) {
                continue;
            }
            if (entity instanceof EntityPlayer) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, (EntityPlayer) entity));
            }
            entity.onUpdate();
            if (entity instanceof EntityPlayer) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, (EntityPlayer) entity));
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, this));
    }
}
