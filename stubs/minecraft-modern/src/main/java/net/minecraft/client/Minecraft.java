// Stand-in for Minecraft's client (Minecraft): only the members the mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    /** The GUI's size in scaled pixels (a 1280x720 window at GUI scale 3). */
    private static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    protected ClientPacketListener connection;
    private Entity cameraEntity;

    protected Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    public ClientPacketListener getConnection() { return connection; }
    public Entity getCameraEntity() { return cameraEntity; }
    public void setCameraEntity(Entity entity) { this.cameraEntity = entity; }

    /** The stand-in game runs client work on its one thread, so the task runs at once. */
    public void execute(Runnable task) { task.run(); }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
