package de.zaltatia.sarosragdoll.ragdoll.physics;

import com.jme3.bullet.collision.shapes.BoxCollisionShape;
import com.jme3.system.NativeLibraryLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.logging.Level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads jME-Bullet's {@code Libbulletjme} native.
 *
 * <p>The native is looked up in {@code config/saros_ragdoll/natives/}. If it is
 * not there, the bundled copy at {@code /natives/<file>} on the classpath is
 * extracted into that directory first, so a file placed there by the user wins.
 *
 * <p>If no loadable native is found the loader logs at {@code ERROR} and
 * returns; the mod still boots, just without bullet-backed physics.
 */
public final class NativeInstaller {
    private static final Logger LOG = LogManager.getLogger("saros_ragdoll.native");

    /** Libbulletjme version used in the native file name. */
    private static final String VERSION = "22.0.1";

    /**
     * Set only after a successful load. It stays false after any failure, so a later load() tries
     * again.
     */
    private static boolean loaded = false;

    /**
     * Clamps jME's {@code java.util.logging} loggers to WARNING so their INFO
     * output is dropped. Stored in a field so the loggers stay strongly
     * reachable and keep the level for the session.
     */
    @SuppressWarnings("unused")
    private static final java.util.logging.Logger[] SILENCED_JME_LOGGERS = silenceJmeLogging();

    /**
     * Runs during class initialisation, before any load() or warmUp() call can reach jME.
     */
    private static java.util.logging.Logger[] silenceJmeLogging() {
        java.util.logging.Logger[] logs = new java.util.logging.Logger[] {
            java.util.logging.Logger.getLogger("com.jme3"),
            java.util.logging.Logger.getLogger("com.jme3.bullet.objects.PhysicsRigidBody"),
        };
        // Warnings and errors still come through; only lower levels are dropped.
        for (java.util.logging.Logger l : logs) l.setLevel(Level.WARNING);
        return logs;
    }

    private NativeInstaller() {}

    /** Idempotent installer; synchronized, so concurrent calls load at most once. */
    public static synchronized void load() {
        if (loaded) return;
        try {
            String fileName = resolveNativeFileName();
            File dir = new File("config/saros_ragdoll/natives");
            if (!dir.exists()) dir.mkdirs();
            File target = new File(dir, fileName);

            // A file already in the config dir wins over the bundled copy.
            if (!target.exists()) extractFromJar(fileName, target);

            // Catches both a missing bundled resource and a failed extraction, since
            // extractFromJar logs and returns without throwing.
            if (!target.exists()) {
                LOG.error("Libbulletjme native '{}' not bundled for this platform and not present in {} "
                    + "— ragdoll physics disabled.", fileName, dir.getAbsolutePath());
                return;
            }

            // Copy the flat file into the nested release/sp layout and try jME's
            // loader; if that fails or throws, fall back to a plain System.load.
            boolean ok = false;
            try {
                // The nested copy is made only once. jME's loader is then pointed at dir with
                // "Release" and "Sp".
                File nested = new File(dir, "release/sp/bulletjme.dll");
                if (!nested.exists()) {
                    nested.getParentFile().mkdirs();
                    Files.copy(target.toPath(), nested.toPath());
                }
                ok = NativeLibraryLoader.loadLibbulletjme(
                    false, dir, "Release", "Sp");
            } catch (Throwable viaJme) {
                LOG.debug("jme3 NativeLibraryLoader failed, falling back to System.load: {}", viaJme.toString());
            }
            // If System.load also throws, the outer catch logs and loaded stays false.
            if (!ok) System.load(target.getAbsolutePath());
            loaded = true;
            LOG.info("Loaded Libbulletjme native ({}): {}",
                ok ? "jme3 module loader" : "System.load", target.getAbsolutePath());
        } catch (Throwable t) {
            LOG.error("Failed to load Libbulletjme native — ragdoll physics disabled.", t);
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Touches the native by constructing a shape. The first attempt may throw
     * and is swallowed; a second attempt decides the result. Returns
     * {@code true} if the native is usable, {@code false} otherwise.
     */
    public static boolean warmUp() {
        // Both attempts use the same shape, and only the second attempt's outcome decides the
        // return value.
        try {
            // First call may throw; swallow it and retry below.
            new BoxCollisionShape(0.5f, 0.5f, 0.5f);
        } catch (Throwable expectedOnFirstTouch) {
            LOG.debug("Bullet native first-touch threw (expected under ModLauncher): {}",
                expectedOnFirstTouch.toString());
        }
        try {
            new BoxCollisionShape(0.5f, 0.5f, 0.5f);
            LOG.info("Bullet physics ready.");
            return true;
        } catch (Throwable t) {
            LOG.error("Bullet physics unavailable after warm-up — ragdoll physics disabled.", t);
            return false;
        }
    }

    /** Picks the native filename that matches the current JVM's
     *  {@code os.name} + {@code os.arch}. Throws for unsupported platforms.
     *  File pattern: {@code <Platform>ReleaseSp_<version>_<libName>}.
     */
    private static String resolveNativeFileName() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ROOT);
        // Any arch not containing "arm" or "aarch64" gets the 64-bit x86 name. Windows always maps
        // to Windows64 whatever the arch.
        boolean arm = arch.contains("aarch64") || arch.contains("arm");

        String platform, name;
        if (os.contains("win")) {
            platform = "Windows64"; name = "bulletjme.dll";
        } else if (os.contains("mac") || os.contains("darwin")) {
            platform = arm ? "MacOSX_ARM64" : "MacOSX64";
            name = "libbulletjme.dylib";
        } else if (os.contains("nux") || os.contains("nix") || os.contains("aix")) {
            platform = arm ? "Linux_ARM64" : "Linux64";
            name = "libbulletjme.so";
        } else {
            throw new RuntimeException("Unsupported OS for Libbulletjme: " + os + " / " + arch);
        }
        // For example, Linux on aarch64 gives "Linux_ARM64ReleaseSp_22.0.1_libbulletjme.so".
        return platform + "ReleaseSp_" + VERSION + "_" + name;
    }

    /** Copies the bundled native out of the mod JAR's classpath resources.
     *  Called only if no file exists at the config-dir path. */
    private static void extractFromJar(String fileName, File target) {
        // A leading slash makes the path absolute to the classpath root, not this class's package.
        try (InputStream in = NativeInstaller.class.getResourceAsStream("/natives/" + fileName)) {
            if (in == null) {
                LOG.warn("No bundled native '/natives/{}' found on the classpath for this platform.", fileName);
                return;
            }
            // Failures here are only logged, and load() detects them by checking whether the
            // target exists.
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            LOG.info("Extracted bundled native to {}", target.getAbsolutePath());
        } catch (IOException e) {
            LOG.error("Failed to extract bundled native {}", fileName, e);
        }
    }
}
