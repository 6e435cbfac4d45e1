package de.zaltatia.sarosragdoll.client;

import com.mojang.blaze3d.platform.InputConstants;

import de.zaltatia.sarosragdoll.forge.ClientNetworking;
import de.zaltatia.sarosragdoll.network.NetworkHandler;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/**
 * The grab key (G). While it is held the server pulls the ragdoll part the player looks at:
 * pressing sends GRAB true, releasing sends GRAB false.
 */
public final class RagdollKeyHandler {
    public static final KeyMapping GRAB_KEY =
            new KeyMapping("key.saros_ragdoll.grab", InputConstants.KEY_G, KeyMapping.Category.GAMEPLAY);

    /**
     * The state last sent, so a held key sends once on press and once on release, not every tick.
     */
    private static boolean wasDown = false;

    private RagdollKeyHandler() {}

    /** Runs once per client tick. Without a player nothing is sent. */
    public static void onClientTick(Minecraft mc) {
        if (mc.player == null) return;
        boolean down = GRAB_KEY.isDown();
        if (down == wasDown) return;
        wasDown = down;
        ClientNetworking.send(NetworkHandler.GRAB, buf -> buf.writeBoolean(down));
    }
}
