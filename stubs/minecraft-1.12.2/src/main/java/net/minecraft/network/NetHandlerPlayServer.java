// Stand-in for Minecraft 1.12.2's NetHandlerPlayServer: a player's connection on the server.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import standin.Game;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        field_147369_b = player;
    }

    /** Disconnects the player, showing them the reason. */
    public void func_194028_b(TextComponentString reason) {
        field_147369_b.func_184102_h().func_184103_al().leave(field_147369_b, reason.toString());
    }

    /** Sends a vanilla packet to the player's client. */
    public void func_147359_a(Object packet) {
        Game.out("[packet to " + field_147369_b.func_70005_c_() + "] " + packet);
    }
}
