/*
 * Registers an operator-only command that sets a per-player ragdoll flag on or off for one named
 * online player or for every online player, defaulting to on when no state is given. Flags live in
 * a static map keyed by player UUID, filled from a comma-separated text file when the class is
 * first loaded. The whole map is written back to that file after each single change, and each
 * affected player gets a chat message.
 */
package de.zaltatia.sarosragdoll.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public class CommandInstantRagdoll {
	/**
	 * Player UUID to ragdoll flag, shared by all calls; it is written only by setRagdollStatus and
	 * the loader.
	 */
	private static final Map<UUID, Boolean> playerRagdollStatus = new HashMap<>();
	/**
	 * Resolved against the process working directory; each line holds one entry as uuid,true or
	 * uuid,false.
	 */
	private static final File DATA_FILE = new File(".", "InstantRagdollData.protected");

	static {
		// Runs once at class initialisation, so the map is filled before any command executes.
		loadRagdollStatusFromFile();
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("instantragdoll")
				.requires(cs -> cs.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
				.then(Commands.argument("target", StringArgumentType.word())
						.suggests((ctx, builder) -> {
							// Suggestions are the online player names plus the word "all",
							// appended after copying the names into an array one slot larger.
							MinecraftServer server = ctx.getSource().getServer();
							String[] names = server.getPlayerNames();
							String[] all = new String[names.length + 1];
							System.arraycopy(names, 0, all, 0, names.length);
							all[names.length] = "all";
							return SharedSuggestionProvider.suggest(all, builder);
						})
						.then(Commands.argument("state", StringArgumentType.word())
								.suggests((ctx, builder) -> SharedSuggestionProvider.suggest(new String[]{"on", "off"}, builder))
								.executes(ctx -> {
									String targetName = StringArgumentType.getString(ctx, "target");
									String state = StringArgumentType.getString(ctx, "state");
									return execute(ctx.getSource(), targetName, state);
								})
						)
						.executes(ctx -> {
							String targetName = StringArgumentType.getString(ctx, "target");
							return execute(ctx.getSource(), targetName, "on");
						})
				)
		);
	}

	private static int execute(CommandSourceStack source, String targetName, String state) {
		// Only "on", in any case, enables; "off" and any other word disable, so "yes" turns the
		// flag off.
		boolean enable = "on".equalsIgnoreCase(state);
		MinecraftServer server = source.getServer();

		// "all" in any case is checked before any name lookup and covers only players online now;
		// offline players keep their stored flag.
		if ("all".equalsIgnoreCase(targetName)) {
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				setRagdollStatus(player, enable);
			}
			source.sendSuccess(() -> Component.literal("Ragdoll " + (enable ? "enabled" : "disabled") + " for all players."), true);
		} else {
			ServerPlayer targetPlayer = server.getPlayerList().getPlayerByName(targetName);
			if (targetPlayer != null) {
				setRagdollStatus(targetPlayer, enable);
				source.sendSuccess(() -> Component.literal("Ragdoll " + (enable ? "enabled" : "disabled") + " for player " + targetName), true);
			} else {
				source.sendFailure(Component.literal("Player not found: " + targetName));
			}
		}
		// Returns 1 even when no player was found.
		return 1;
	}

	private static void setRagdollStatus(ServerPlayer player, boolean enable) {
		UUID playerUUID = player.getUUID();
		playerRagdollStatus.put(playerUUID, enable);
		// The full map is rewritten for each player, so "all" with n players online writes the
		// file n times.
		saveRagdollStatusToFile();
		player.sendSystemMessage(Component.literal("Ragdoll " + (enable ? "enabled" : "disabled") + " for you."));
	}

	private static void saveRagdollStatusToFile() {
		// FileWriter truncates the file, so after a successful write it holds exactly the current
		// map; an IOException is printed and the in-memory change stays.
		try (FileWriter writer = new FileWriter(DATA_FILE)) {
			for (Map.Entry<UUID, Boolean> entry : playerRagdollStatus.entrySet()) {
				writer.write(entry.getKey() + "," + entry.getValue() + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void loadRagdollStatusFromFile() {
		// A missing file leaves the map empty.
		if (!DATA_FILE.exists()) return;

		try (BufferedReader reader = new BufferedReader(new FileReader(DATA_FILE))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(",");
				// Lines that do not split into exactly two parts are skipped. Any value other than
				// "true" (in any case) loads as false. A player's first line counts, as in RagdollUtil.
				if (parts.length == 2) {
					UUID uuid = UUID.fromString(parts[0]);
					boolean status = Boolean.parseBoolean(parts[1]);
					playerRagdollStatus.putIfAbsent(uuid, status);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
