// Stand-in for Minecraft 1.12.2's EntityPlayerMP: a player on the server, with its connection.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;
import standin.Game;

/**
 * Chat is printed here rather than sent to the client, as the real class does.
 */
public class EntityPlayerMP extends EntityPlayer {
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);

    public EntityPlayerMP(WorldServer world, GameProfile profile) {
        super(world, profile);
    }

    public WorldServer func_71121_q() {
        return (WorldServer) field_70170_p;
    }

    @Override
    public void func_145747_a(TextComponentString message) {
        Game.out("[chat " + func_70005_c_() + "] " + message);
    }

    @Override
    public void func_71053_j() {
        Game.toClient(this, "close screen", () -> Game.client.closeScreen());
    }
}
