package de.zaltatia.sarosragdoll;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in game with the mod in a subprocess, as the README's start command does, in a
 * fresh working directory, with a script of actions on standard input.
 */
abstract class GameRun {
    @TempDir
    Path dir;

    /** Config entries such as "RespawnTimer=0", written before the game starts; the rest get defaults. */
    void config(String... entries) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/saros_player_ragdoll.cfg"), "[Configuration]\n" + String.join("\n", entries) + "\n");
    }

    /** What the game printed: [0] while loading, [i] for the i-th action. */
    String[] play(String... actions) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "standin.Game")
                .directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", actions) + "\n").getBytes(UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), UTF_8);
        assertTrue(game.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, game.exitValue(), out);
        String[] printed = out.split("\n> ");
        assertEquals(actions.length + 1, printed.length, out);
        return printed;
    }

    static void has(String printed, String... parts) {
        for (String part : parts) {
            assertTrue(printed.contains(part), "expected \"" + part + "\" in:\n" + printed);
        }
    }

    static void hasNot(String printed, String... parts) {
        for (String part : parts) {
            assertFalse(printed.contains(part), "unexpected \"" + part + "\" in:\n" + printed);
        }
    }
}
