/*
 * Default proxy: openGui only tells the player in chat to use /respawn, and subclasses can
 * override it.
 */
package de.zaltatia.sarosragdoll.proxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;

public class CommonProxy {

    public void openGui(EntityPlayer player) {
        // Nur eine Nachricht senden, keine GUI erstellen
        if (player != null) {
            player.func_145747_a(new TextComponentString("Use /respawn to respawn"));
        }
    }
}
