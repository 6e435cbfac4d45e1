package de.zaltatia.sarosragdoll;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** Runs the stand-in game with the mod as the README's start command does, in a working folder of its own. */
final class Game {
    final Path dir;
    final String loader;
    String out, err;

    Game() throws IOException { this("forge"); }

    Game(String loader) throws IOException { this.loader = loader; dir = Files.createTempDirectory("game"); }

    /** Writes config/saros_ragdoll.json before the start. */
    Game config(String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/saros_ragdoll.json"), json);
        return this;
    }

    Game run(String... actions) throws Exception {
        String cp = Files.readString(Path.of("target/classpath")).strip();
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", cp, "standin.Main", "--loader", loader)
                .directory(dir.toFile()).redirectError(dir.resolve("err.txt").toFile()).start();
        p.getOutputStream().write((String.join("\n", actions) + "\n").getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
        err = Files.readString(dir.resolve("err.txt"));
        return this;
    }

    String file(String name) throws IOException { return Files.readString(dir.resolve(name)); }

    /** The output from the echo of an action on. */
    String after(String action) {
        int i = out.indexOf("> " + action + "\n");
        if (i < 0) throw new AssertionError("action not run: " + action + "\n" + out);
        return out.substring(i);
    }

    /** The output of the first run of an action. */
    String of(String action) { return alone(after(action), action); }

    /** The output of the last run of an action. */
    String last(String action) { return alone(out.substring(out.lastIndexOf("> " + action + "\n")), action); }

    private static String alone(String from, String action) {
        String s = from.substring(action.length() + 3);
        int next = s.indexOf("\n> ");
        return next < 0 ? s : s.substring(0, next + 1);
    }
}
