/*
 * Implements a server command that switches a per-player ragdoll flag on or off, keyed by UUID,
 * for one named online player or for every online player. Execution parses the arguments, looks up
 * the targets in the server's player list and passes each one to setRagdollStatus. That method
 * updates the shared static map, rewrites the whole data file and sends the player a message. The
 * map is filled from the file whenever an instance is built, so saved flags come back on the next
 * construction.
 */
package de.zaltatia.sarosragdoll.command;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class CommandInstantRagdoll extends CommandBase {
    /**
     * This map is static, so every instance shares it. The constructor reloads the file into it;
     * entries already present stay, and of a player's lines in the file the first counts.
     */
    private static final Map<UUID, Boolean> playerRagdollStatus = new HashMap<>();
    /**
     * Resolved against the process working directory; each line holds one entry as uuid,true or
     * uuid,false.
     */
    private static final File DATA_FILE = new File(".", "InstantRagdollData.protected");

    public CommandInstantRagdoll() {
        // Runs on every construction; because loading uses putIfAbsent, a flag set in memory
        // before another instance is built is not overwritten by the older value in the file.
        loadRagdollStatusFromFile();
    }

    @Override
    public int compareTo(ICommand o) {
        // Orders commands alphabetically by the string each one returns from func_71517_b.
        return this.func_71517_b().compareTo(o.func_71517_b());
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(2, this.func_71517_b());
    }

    @Override
    public List<String> func_71514_a() {
        List<String> aliases = new ArrayList<>();
        aliases.add("ir");
        return aliases;
    }

    @Override
    public String func_71517_b() {
        return "instantragdoll";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/instantragdoll <player|all> [on|off]";
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        // With one argument the suggestions are every name from func_71213_z plus the keyword all,
        // narrowed by func_71530_a against what was typed; with two they are on and off; beyond
        // that nothing is offered.
        if (args.length == 1) {
            String[] possibilities = combineArrays(server.func_71213_z(), new String[]{"all"});

            return func_71530_a(args, possibilities);
        }
        if (args.length == 2) {
            return func_71530_a(args, new String[]{"on", "off"});
        }
        return Collections.emptyList();
    }

    @Override
    public boolean func_82358_a(String[] args, int index) {
        // Only the first argument is marked, the slot that holds a player name or all.
        return index == 0;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Accepts one or two arguments; zero, or three and more, only print the usage string.
        if (args.length == 0 || args.length > 2) {
            sender.func_145747_a(new TextComponentString("Invalid usage. " + this.func_71518_a(sender)));
            return;
        }

        String targetName = args[0];
        boolean enable;

        // Only a case-insensitive on enables; off, any other word such as yes, or a missing second
        // argument all disable, so /ir Steve turns the flag off.
        if (args.length == 2) {
            enable = "on".equalsIgnoreCase(args[1]);
        } else {
            enable = false;
        }

        // The keyword check comes first, so a player actually named all cannot be targeted alone.
        if ("all".equalsIgnoreCase(targetName)) {
            // setRagdollStatus saves after each player, so with 5 players online the file is
            // rewritten 5 times, and only the last write holds every entry.
            for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
                setRagdollStatus(player, enable);
            }
            sender.func_145747_a(new TextComponentString("Ragdoll " + (enable ? "enabled" : "disabled") + " for all players."));
        } else {
            EntityPlayerMP targetPlayer = server.func_184103_al().func_152612_a(targetName);
            if (targetPlayer != null) {
                setRagdollStatus(targetPlayer, enable);
                sender.func_145747_a(new TextComponentString("Ragdoll " + (enable ? "enabled" : "disabled") + " for player " + targetName));
            } else {
                sender.func_145747_a(new TextComponentString("Player not found: " + targetName));
            }
        }
    }

    private void setRagdollStatus(EntityPlayerMP player, boolean enable) {
        UUID playerUUID = player.func_110124_au();
        playerRagdollStatus.put(playerUUID, enable);
        saveRagdollStatusToFile();
        player.func_145747_a(new TextComponentString("Ragdoll " + (enable ? "enabled" : "disabled") + " for you."));
    }

    /**
     * FileWriter truncates, so after a successful write the file mirrors the full map; an
     * IOException is only printed, leaving the map changed but the file behind it.
     */
    private void saveRagdollStatusToFile() {
        try (FileWriter writer = new FileWriter(DATA_FILE)) {
            for (Map.Entry<UUID, Boolean> entry : playerRagdollStatus.entrySet()) {
                writer.write(entry.getKey() + "," + entry.getValue() + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadRagdollStatusFromFile() {
    if (!DATA_FILE.exists()) {
        return;
    }

    try (BufferedReader reader = new BufferedReader(new FileReader(DATA_FILE))) {
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines that do not split into exactly two comma parts are skipped;
            // Boolean.parseBoolean turns anything but true, in any case, into false, while a
            // malformed UUID throws IllegalArgumentException, which the IOException handler does
            // not catch.
            String[] parts = line.split(",");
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

    private String[] combineArrays(String[] first, String[] second) {
        // Keeps order, first array then second, so [Alex, Steve] and [all] give [Alex, Steve,
        // all].
        String[] combinedArray = new String[first.length + second.length];
        System.arraycopy(first, 0, combinedArray, 0, first.length);
        System.arraycopy(second, 0, combinedArray, first.length, second.length);
        return combinedArray;
    }
}
