/*
 * Chat command that acts on one online player, the sender when no argument is given. With one
 * name, the sender must pass a level-2 check under the name "respawn"; more arguments get a usage
 * reply. respawnPlayer finds the player and dispatches a fixed command string as that player. It
 * then writes false to "istTot" in the "vital" compound of the player's entity data, clears a flag
 * in field_71075_bZ, calls func_70606_j with zero and confirms to the sender.
 */
package de.zaltatia.sarosragdoll;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

class RespawnCommand extends CommandBase {
	public String func_71517_b() {
		return "respawn";
	}

	public String func_71518_a(ICommandSender sender) {
		return "/respawn [PlayerName]";
	}

	/**
	 * Suggests player names only while the first argument is being typed, matched against the
	 * server's name list; otherwise it gives no suggestions.
	 */
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
		if (args.length == 1) {
			return func_71530_a(args, server.func_71213_z());
		}
		return Collections.emptyList();
	}

	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
		// With no argument the sender targets themselves by their own name, so no permission check
		// is made.
		if (args.length == 0) {
			respawnPlayer(server, sender, sender.func_70005_c_());
		} else if (args.length == 1) {
			if (sender.func_70003_b(2, func_71517_b())) {
				respawnPlayer(server, sender, args[0]);
			} else {
                sender.func_145747_a(new TextComponentString("You do not have permission to use this command for other players."));
			}
		} else {
            sender.func_145747_a(new TextComponentString("Invalid usage. Use /respawn or /respawn [PlayerName]."));
		}
	}

		/**
		 * A missing key, or one holding a tag that is not a compound (type 10), is replaced by an
		 * empty compound first, so the write below always has a target; an existing value under
		 * wertname is overwritten.
		 */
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
		 * Returns false unless keyName holds a compound with a numeric tag under wertname (type 99
		 * matches any number). For example, reading a player that never went through setData gives
		 * false.
		 */
		public boolean getData(EntityPlayer spieler, String keyName, String wertname) {
			NBTTagCompound playerData = spieler.getEntityData();
			boolean defaultValue = false;

			if (playerData.func_150297_b(keyName, 10)) {
				NBTTagCompound keyData = playerData.func_74775_l(keyName);
				if (keyData.func_150297_b(wertname, 99)) {
					return keyData.func_74767_n(wertname);
				}
			}

			return defaultValue;
		}
	private void respawnPlayer(MinecraftServer server, ICommandSender sender, String playerName) {
		EntityPlayer targetPlayer = server.func_184103_al().func_152612_a(playerName);

		// Unknown or offline names end here with a message and leave every player unchanged.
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
		targetPlayer.field_71075_bZ.field_75102_a = false;

		targetPlayer.func_71016_p();
		targetPlayer.func_70606_j(0.0F);
		sender.func_145747_a(new TextComponentString(playerName + " has been respawned."));
	}
}
