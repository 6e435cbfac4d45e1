package de.zaltatia.sarosragdoll;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** The output of the n-th run (from 1) of an action. */
    String of(String action, int n) {
        int i = -1;
        for (int k = 0; k < n; k++) if ((i = out.indexOf("> " + action + "\n", i + 1)) < 0) throw new AssertionError("run " + n + " of " + action + " missing\n" + out);
        return alone(out.substring(i), action);
    }

    /** The output of the last run of an action. */
    String last(String action) { return alone(out.substring(out.lastIndexOf("> " + action + "\n")), action); }

    /** The x, y, z printed after the first "WHAT at " (WHAT a pattern) in the text. */
    static double[] at(String text, String what) {
        Matcher m = Pattern.compile(what + " at (\\S+) (\\S+) (\\S+)").matcher(text);
        if (!m.find()) throw new AssertionError(what + " is nowhere in\n" + text);
        return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
    }

    static double distance(double[] a, double[] b) { return Math.sqrt(Math.pow(a[0] - b[0], 2) + Math.pow(a[1] - b[1], 2) + Math.pow(a[2] - b[2], 2)); }

    private static String alone(String from, String action) {
        String s = from.substring(action.length() + 3);
        int next = s.indexOf("\n> ");
        return next < 0 ? s : s.substring(0, next + 1);
    }
}
