// Stand-in for Minecraft 1.12.2's ServerCommandManager: runs and completes the registered commands with their permission checks.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class ServerCommandManager {
    private final MinecraftServer server;
    private final Map<String, ICommand> commands = new TreeMap<>();

    public ServerCommandManager(MinecraftServer server) {
        this.server = server;
    }

    public void register(ICommand command) {
        commands.put(command.func_71517_b(), command);
        command.func_71514_a().forEach(alias -> commands.putIfAbsent(alias, command));
    }

    public Map<String, ICommand> commands() {
        return commands;
    }

    /** Runs the command line as the sender; 1 when it ran. Commands from other threads wait for the server. */
    public int func_71556_a(ICommandSender sender, String input) {
        synchronized (server) {
            String[] words = input.trim().replaceFirst("^/", "").split(" +");
            ICommand command = commands.get(words[0]);
            // Minecraft answers an unknown command or a missing permission with translated red
            // messages; this stub sends these plain texts.
            if (command == null) {
                sender.func_145747_a(new TextComponentString("Unknown command: " + words[0]));
                return 0;
            }
            if (!command.func_184882_a(server, sender)) {
                sender.func_145747_a(new TextComponentString("You do not have permission to use this command."));
                return 0;
            }
            try {
                command.func_184881_a(server, sender, Arrays.copyOfRange(words, 1, words.length));
                return 1;
            } catch (RuntimeException e) {
                e.printStackTrace();
                sender.func_145747_a(new TextComponentString("The command failed: " + e));
                return 0;
            }
        }
    }

    /** The completions offered for a partly typed command line. */
    public List<String> complete(ICommandSender sender, String input) {
        String[] words = input.replaceFirst("^/", "").split(" ", -1);
        ICommand command = commands.get(words[0]);
        if (words.length > 1) {
            return command == null || !command.func_184882_a(server, sender) ? List.of()
                    : command.func_184883_a(server, sender, Arrays.copyOfRange(words, 1, words.length), null);
        }
        List<String> names = new ArrayList<>();
        commands.forEach((name, c) -> {
            if (name.startsWith(words[0]) && c.func_184882_a(server, sender)) names.add("/" + name);
        });
        return names;
    }
}
