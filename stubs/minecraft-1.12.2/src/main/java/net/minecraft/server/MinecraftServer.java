// Stand-in for Minecraft 1.12.2's MinecraftServer (the integrated server): world, players, commands and tasks; also the console sender.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;
import standin.Game;

/**
 * keepInventory is a plain field here, where the real server reads it from the world's game rules;
 * ticking only ticks the world, then runs queued tasks and deaths.
 */
public class MinecraftServer implements ICommandSender {
    public final ServerCommandManager field_71321_q = new ServerCommandManager(this);
    public final WorldServer world = new WorldServer(this);
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public boolean keepInventory;
    private final PlayerList playerList = new PlayerList(this);

    public ServerCommandManager func_71187_D() {
        return field_71321_q;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public String[] func_71213_z() {
        return playerList.func_181057_v().stream().map(EntityPlayer::func_70005_c_).toArray(String[]::new);
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(TextComponentString message) {
        Game.out("[console] " + message);
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return true;
    }

    /** Runs the queued tasks, then the deaths; true when a task ran. */
    public synchronized boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) {
            task.run();
        }
        playerList.checkDeaths();
        return ran;
    }

    public synchronized void tick() {
        world.tick();
        runTasks();
    }
}
