package de.zaltatia.sarosragdoll.acsgui;

import fr.aym.acsguis.api.ACsGuiApi;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class openui {

  @SideOnly(Side.CLIENT)
  public static void showGui(EntityPlayerMP player) {
    // The GUI opens only on the client side, loaded asynchronously under the id "test_gui". Any
    // other side gets a chat hint instead.
    if (FMLCommonHandler.instance().getSide().isClient()) {
      ACsGuiApi.asyncLoadThenShowGui("test_gui", () -> new gui(player));
    } else {
      player.func_145747_a(new TextComponentString("Use /respawn to respawn"));
    }
  }
  public static void handleRagdollCommand(EntityPlayerMP player, MinecraftServer server) {
      // The server itself is the sender here, so the command runs with the server's permissions.
      server.func_71187_D().func_71556_a(server, "dynamx spawn_ragdoll " + player.func_70005_c_());
  }

}
