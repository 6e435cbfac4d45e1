package de.zaltatia.sarosragdoll.proxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;

public class ServerProxy extends CommonProxy {

    @Override
    public void openGui(EntityPlayer player) {
        // Auf dem Server nur eine Nachricht senden, keine GUI erstellen
        if (player instanceof EntityPlayerMP) {
            player.func_145747_a(new TextComponentString("Use /respawn to respawn"));
        }
    }
}
