/*
 * Registers an operator-only ragdoll command with four forms. With no argument it spawns a prop
 * ragdoll of the caller; with a player argument and optional life ticks it spawns a prop under
 * that player's profile name through the calling player. "death" turns a player, or the caller,
 * into a ragdoll and signals their client to open the GUI. "kill" discards every active ragdoll in
 * all levels.
 */
package de.zaltatia.sarosragdoll.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.zaltatia.sarosragdoll.network.NetworkHandler;
import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public class SpawnRagdollCommand {

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("saros_spawn_ragdoll")
				.requires(cs -> cs.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
				.then(Commands.literal("kill")
						.executes(ctx -> killAll(ctx.getSource()))
				)
				.then(Commands.literal("death")
						.then(Commands.argument("player", EntityArgument.player())
								.executes(ctx -> death(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))
						)
						.executes(ctx -> death(ctx.getSource(), ctx.getSource().getPlayerOrException()))
				)
				.then(Commands.argument("player", EntityArgument.player())
						.executes(ctx -> prop(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), (short) -1))
						.then(Commands.argument("life_ticks", IntegerArgumentType.integer(-1, Short.MAX_VALUE))
								.executes(ctx -> prop(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), (short) IntegerArgumentType.getInteger(ctx, "life_ticks")))
						)
				)

				.executes(ctx -> {
					ServerPlayer self = ctx.getSource().getPlayerOrException();
					return prop(ctx.getSource(), self, (short) -1);
				})
		);
	}

	private static int killAll(CommandSourceStack source) {
		// A one-element array lets the success-message lambda read the count, since a local
		// variable changed in the loop could not be captured.
		final int count[] = {0};
		// Each discarded ragdoll adds one to the count, which is also the command's result; with
		// no server it reports 0.
		if (source.getServer() != null) {
			for (ServerLevel level : source.getServer().getAllLevels()) {
				for (RagdollEntity rag : RagdollEntity.activeIn(level)) {
					rag.discard();
					count[0]++;
				}
			}
		}
		source.sendSuccess(() -> Component.literal("Removed " + count[0] + " ragdoll(s)"), true);
		return count[0];
	}

	private static int prop(CommandSourceStack source, ServerPlayer target, short lifeTicks) throws CommandSyntaxException {
		// The source must be a player even when another target is named, because the prop is
		// spawned through the caller.
		ServerPlayer at = source.getPlayerOrException();
		RagdollEntity.spawnProp(at, target.getGameProfile().name(), lifeTicks);
		source.sendSuccess(() -> Component.literal("Spawned a ragdoll of " + target.getGameProfile().name()), true);
		return 1;
	}

	private static int death(CommandSourceStack source, ServerPlayer target) {
		RagdollEntity.spawnForPlayer(target, (short) -1);
		// The empty payload makes OPEN_GUI a bare signal to the target's client.
		NetworkHandler.sendToPlayer(target, NetworkHandler.OPEN_GUI, buf -> {});
		source.sendSuccess(() -> Component.literal(target.getGameProfile().name() + " is now a ragdoll"), true);
		return 1;
	}
}
