// Stand-in for Minecraft 1.12.2's Minecraft (the client): its settings, its player and the tasks it runs on its thread.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final GameSettings field_71474_y = new GameSettings();
    /** The local player as the client sees it. */
    public EntityPlayer field_71439_g;
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    /** Runs the task on the client thread, in its next frame. */
    public void func_152344_a(Runnable task) {
        tasks.add(task);
    }
}
