/*
 * Chat command that acts on a named player, or on the sender when no name is given. Only a player
 * sender accepted by func_152596_g may use it. Its steps follow the respawn command's with these
 * differences: it calls func_70691_i with func_110138_aP(), calls func_75122_a(20, 20.0F) on
 * func_71024_bL(), and messages the target as well as the sender. It never calls func_70606_j.
 */
package de.zaltatia.sarosragdoll;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

class ReviveCommand extends CommandBase {

	public void setData(EntityPlayer spieler, String keyName, boolean wertDat, String wertname) {
		NBTTagCompound playerData = spieler.getEntityData();

		// Überprüfen, ob das Schlüsselargument bereits existiert
		if (!playerData.func_150297_b(keyName, 10)) {
			// Wenn nicht, einen neuen Compound unter dem Schlüsselargument erstellen
			playerData.func_74782_a(keyName, new NBTTagCompound());
		}

		playerData.func_74775_l(keyName).func_74757_a(wertname, wertDat);
	}

	/**
	 * Same lookup as setData's counterpart: a missing compound, or a missing or non-numeric value,
	 * yields false.
	 */
	public boolean getData(EntityPlayer spieler, String keyName, String wertname) {
		NBTTagCompound playerData = spieler.getEntityData();

		if (playerData.func_150297_b(keyName, 10)) {
			NBTTagCompound keyData = playerData.func_74775_l(keyName);
			if (keyData.func_150297_b(wertname, 99)) {
				return keyData.func_74767_n(wertname);
			}
		}

		return false;
	}

	public String func_71517_b() {
		return "revive";
	}

	public String func_71518_a(ICommandSender sender) {
		return "/revive [PlayerName]";
	}

	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
		if (args.length == 1) {
			return func_71530_a(args, server.func_71213_z());
		}
		return Collections.emptyList();
	}

	/**
	 * Console and other non-player senders always fail this check, so they cannot run the command
	 * at all.
	 */
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
		if (sender instanceof EntityPlayerMP) {
			return server.func_184103_al().func_152596_g(((EntityPlayerMP) sender).func_146103_bH());
		}
		return false;
	}

	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
		if (!func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentString("You do not have permission to use this command."));
			return;
		}

		// Any arguments after the first are ignored rather than rejected.
		String playerName = args.length >= 1 ? args[0] : sender.func_70005_c_();
		EntityPlayer targetPlayer = server.func_184103_al().func_152612_a(playerName);

		// A name that matches no online player stops here with a message, before any player state
		// is touched.
		if (targetPlayer == null) {
			sender.func_145747_a(new TextComponentString("Player not found: " + playerName));
			return;
		}
		targetPlayer.func_180425_c();
		String command = "z";

		server.field_71321_q.func_71556_a(targetPlayer, command);


		int x = (int)targetPlayer.field_70165_t;
		int y = (int)targetPlayer.field_70163_u;
		int z = (int)targetPlayer.field_70161_v;

		targetPlayer.func_130014_f_();

		if(targetPlayer instanceof EntityPlayer) {
			this.setData(targetPlayer, "vital", false, "istTot");
		}
		targetPlayer.func_71053_j();
		targetPlayer.func_70691_i(targetPlayer.func_110138_aP());
		targetPlayer.field_71075_bZ.field_75102_a = false;

		targetPlayer.func_71016_p();
		targetPlayer.func_71024_bL().func_75122_a(20, 20.0F);
        targetPlayer.func_145747_a(new TextComponentString("You have been revived."));

        sender.func_145747_a(new TextComponentString(playerName + " has been revived."));
	}
}
