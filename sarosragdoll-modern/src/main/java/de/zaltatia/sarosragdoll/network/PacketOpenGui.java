package de.zaltatia.sarosragdoll.network;

import de.zaltatia.sarosragdoll.client.RagdollDeathScreen;

import net.minecraft.client.Minecraft;

/**
 * OPEN_GUI, server to client, with an empty payload: the player is down and sees the death screen.
 */
public final class PacketOpenGui {

    private PacketOpenGui() {}

    /** Client side; replaces whatever screen is open. */
    public static void handleClient() {
        Minecraft.getInstance().setScreen(new RagdollDeathScreen());
    }
}
