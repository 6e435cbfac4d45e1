// Stand-in for DynamX's /dynamx command: only spawn_ragdoll NAME, which spawns a RagdollEntity at that player.
package fr.dynamx.common;

import fr.dynamx.common.entities.RagdollEntity;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import standin.Game;

public class DynamXCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "dynamx";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/dynamx spawn_ragdoll <player>";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(2, func_71517_b());
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (args.length != 2 || !args[0].equals("spawn_ragdoll")) {
            sender.func_145747_a(new TextComponentString("Usage: " + func_71518_a(sender)));
            return;
        }
        EntityPlayerMP player = server.func_184103_al().func_152612_a(args[1]);
        if (player == null) {
            sender.func_145747_a(new TextComponentString("Player not found: " + args[1]));
            return;
        }
        RagdollEntity ragdoll = new RagdollEntity(player.field_70170_p);
        ragdoll.player = player.func_70005_c_();
        ragdoll.setPosition(player.field_70165_t, player.field_70163_u, player.field_70161_v);
        player.field_70170_p.spawnEntity(ragdoll);
        Game.out("[dynamx] spawned " + ragdoll.describe());
    }
}
