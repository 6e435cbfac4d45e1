/*
 * Registers /respawn, which a player source can run on itself and operators can run on a named
 * player. Respawning removes the target's ragdolls, turns off invulnerability and kills the player
 * by setting health to zero. It then clears the stored "vital" data and closes any open container
 * before reporting success to the source.
 */
package de.zaltatia.sarosragdoll.command;

import com.mojang.brigadier.CommandDispatcher;

import de.zaltatia.sarosragdoll.handlers.PlayerDataUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public class RespawnCommand {

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("respawn")

				// Respawn the command source
				.executes(ctx -> {
					// getPlayerOrException fails the command when the source is not a player, such
					// as the server console.
					ServerPlayer targetPlayer = ctx.getSource().getPlayerOrException();
					return respawnPlayer(ctx.getSource(), targetPlayer);
				})

				// Respawn another player (operators only)
				.then(Commands.argument("player", EntityArgument.player())
						.requires(cs -> cs.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
						.executes(ctx -> {
							ServerPlayer targetPlayer = EntityArgument.getPlayer(ctx, "player");
							return respawnPlayer(ctx.getSource(), targetPlayer);
						})
				)
		);
	}

	public static int respawnPlayer(CommandSourceStack source, ServerPlayer targetPlayer) {
		CleanupCommand.cleanupRagdolls(targetPlayer);
		// Invulnerability is switched off and pushed to the client with onUpdateAbilities before
		// health is set to zero.
		targetPlayer.getAbilities().invulnerable = false;
		targetPlayer.onUpdateAbilities();
		targetPlayer.setHealth(0);
		PlayerDataUtil.setData(targetPlayer, "vital", false, "istTot");
		targetPlayer.closeContainer();
		source.sendSuccess(() -> Component.literal(targetPlayer.getGameProfile().name() + " has been respawned."), true);
		return 1;
	}
}
