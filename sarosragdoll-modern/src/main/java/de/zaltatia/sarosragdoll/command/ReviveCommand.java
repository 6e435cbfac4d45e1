/*
 * Registers /revive for the source itself or for a named player. While REQUIRE_OP_FOR_REVIVE is
 * on, only operator-level sources can use it; otherwise any source can revive any player. Reviving
 * removes the target's ragdolls, clears the "vital" data, closes any open container, heals to full
 * health, removes invulnerability, refills food and messages both the target and the source.
 */
package de.zaltatia.sarosragdoll.command;

import com.mojang.brigadier.CommandDispatcher;

import de.zaltatia.sarosragdoll.ModConfig;
import de.zaltatia.sarosragdoll.handlers.PlayerDataUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public class ReviveCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("revive")
				.requires(cs -> !ModConfig.REQUIRE_OP_FOR_REVIVE.get() || cs.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
				.executes(ctx -> {
					ServerPlayer targetPlayer = ctx.getSource().getPlayerOrException();
					return revivePlayer(ctx.getSource(), targetPlayer);
				})

				.then(Commands.argument("player", EntityArgument.player())
						.executes(ctx -> {
							ServerPlayer targetPlayer = EntityArgument.getPlayer(ctx, "player");
							return revivePlayer(ctx.getSource(), targetPlayer);
						})
				)
		);
	}

	public static int revivePlayer(CommandSourceStack source, ServerPlayer targetPlayer) {
		CleanupCommand.cleanupRagdolls(targetPlayer);
		PlayerDataUtil.setData(targetPlayer, "vital", false, "istTot");
		targetPlayer.closeContainer();
		targetPlayer.heal(targetPlayer.getMaxHealth());
		targetPlayer.getAbilities().invulnerable = false;
		targetPlayer.onUpdateAbilities();
		targetPlayer.getFoodData().eat(20, 20F);
		targetPlayer.sendSystemMessage(Component.literal("You have been revived."));
		source.sendSuccess(() -> Component.literal(targetPlayer.getGameProfile().name() + " has been revived."), true);
		return 1;
	}
}
