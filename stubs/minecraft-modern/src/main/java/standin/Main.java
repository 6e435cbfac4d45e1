// The stand-in game: its console, reading one action a line from standard input.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * The stand-in game's console: starts the server and the client with the mod loaded as the chosen
 * loader loads it (--loader forge|fabric|neoforge), then reads one action a line from standard
 * input and prints what a player would see. Logs go to standard error.
 */
public final class Main {
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    private Main() {}

    public static void say(String line) { OUT.println(line); }

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        String loaderName = "forge";
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--loader")) loaderName = args[i + 1];
        Server server = new Server(Loader.of(loaderName));
        server.loader.load(server.client);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            // Completions of a partly typed line may end in a space; other lines are trimmed.
            line = line.startsWith("tab ") ? line.stripLeading() : line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            say("> " + line);
            try {
                if (!act(server, line)) break;
            } catch (RuntimeException e) {
                say("error: " + e.getMessage());
            }
            server.settle();
            Net.report();
        }
        server.stop();
        Net.report();
    }

    /** One action; false on stop. */
    private static boolean act(Server server, String line) throws InterruptedException {
        String[] w = line.split(" +");
        int colon = line.indexOf(": /");
        if (line.startsWith("/")) {
            server.command(null, line);
        } else if (w[0].equals("tab") && colon > 0) {
            server.tab(player(server, line.substring(4, colon)), line.substring(colon + 2));
        } else if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            server.command(player(server, line.substring(0, colon)), line.substring(colon + 2));
        } else {
            switch (w[0]) {
                case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
                case "leave" -> server.leave(player(server, w[1]), Component.literal("Disconnected"));
                case "hurt" -> server.hurt(target(server, w[1]), Float.parseFloat(w[2]), w.length > 3 ? player(server, w[3]) : null);
                case "hold" -> server.hold(player(server, w[1]), w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1,
                        w.length > 4 ? EquipmentSlot.valueOf(w[4].toUpperCase()) : EquipmentSlot.MAINHAND);
                case "use" -> server.use(player(server, w[1]), target(server, w[2]));
                case "click" -> server.client.click(line.substring(6));
                case "key" -> server.client.key(w[1], w.length > 2 && w[2].equals("down"));
                case "tick" -> {
                    int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                    for (int i = 0; i < n; i++) server.tick();
                }
                case "sleep" -> Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
                case "status" -> server.status();
                case "break" -> server.breakBlock(server.getPlayerList().getPlayers().stream().findFirst().orElse(null),
                        new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
                case "gamerule" -> {
                    // Only keepInventory can be set by this action, unlike Minecraft's /gamerule,
                    // which accepts every game rule.
                    if (!w[1].equals("keepInventory")) throw new IllegalArgumentException("unknown game rule " + w[1]);
                    server.level().getGameRules().set(GameRules.KEEP_INVENTORY, Boolean.parseBoolean(w[2]));
                    say("Gamerule keepInventory is now set to: " + w[2]);
                }
                case "render" -> server.client.render();
                case "push" -> server.push(target(server, w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                case "save" -> server.save();
                case "setblock" -> server.setBlock(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])), w[4]);
                case "tp" -> server.tp(player(server, w[1]), java.util.Arrays.copyOfRange(w, 2, w.length));
                case "stop" -> { return false; }
                case "crash" -> { say("server crashed"); Runtime.getRuntime().halt(1); }
                default -> say("unknown action: " + line);
            }
        }
        return true;
    }

    private static ServerPlayer player(Server server, String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name.strip());
        if (p == null) throw new IllegalArgumentException("no player " + name.strip());
        return p;
    }

    /** A player name, or #id of an entity. */
    private static Entity target(Server server, String t) {
        if (!t.startsWith("#")) return player(server, t);
        Entity e = server.level().getEntity(Integer.parseInt(t.substring(1)));
        if (e == null) throw new IllegalArgumentException("no entity " + t);
        return e;
    }
}
