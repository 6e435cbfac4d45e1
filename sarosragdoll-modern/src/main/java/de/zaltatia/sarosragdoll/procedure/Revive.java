/*
 * Revives the calling player on the server only. If the config requires op, only players with
 * gamemaster permission are revived. Anyone else gets a refusal message. With the requirement off,
 * every player is revived.
 */
package de.zaltatia.sarosragdoll.procedure;

import de.zaltatia.sarosragdoll.ModConfig;
import de.zaltatia.sarosragdoll.command.ReviveCommand;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public class Revive {
    public static void execute(ServerPlayer player) {
        if (player.level().isClientSide())
            return;

        if (!ModConfig.REQUIRE_OP_FOR_REVIVE.get()) {
            ReviveCommand.revivePlayer(player.createCommandSourceStack(), player);
        } else if (player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            ReviveCommand.revivePlayer(player.createCommandSourceStack(), player);
        } else {
            player.sendSystemMessage(Component.literal("You do not have permission to revive."));
        }
    }
}
