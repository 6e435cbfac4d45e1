package de.zaltatia.sarosragdoll.ragdoll.physics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Owns the per-dimension Bullet physics spaces. Server-authoritative:
 * every server level gets its own {@link BasePhysicsWorld}.
 */
public final class PhysicsWorlds {

    private static final org.apache.logging.log4j.Logger LOG =
            org.apache.logging.log4j.LogManager.getLogger("saros_ragdoll.physics");

    private static final Map<ResourceKey<Level>, BasePhysicsWorld> SERVER_WORLDS = new ConcurrentHashMap<>();
    /**
     * The flag is volatile so a write from any thread is seen by the tick loop. Nothing here sets
     * it back to false.
     */
    private static volatile boolean disabled = false;

    private PhysicsWorlds() { }

    /** {@code true} after a permanent failure; callers must no-op physics. */
    public static boolean isDisabled() {
        return disabled;
    }

    /** Permanently disable physics after an unrecoverable failure (logs once). */
    public static void disable(String reason, Throwable t) {
        // Only the first call logs and clears, so repeated failures do not spam the log.
        if (disabled) return;
        disabled = true;
        LOG.error("Disabling ragdoll physics: {}", reason, t);
        // After the clear, getServer returns null for every level and the tick loop skips them
        // all.
        clear();
    }

    /** Server lookup by dimension. Returns {@code null} if absent or {@code level} is a client world. */
    public static BasePhysicsWorld getServer(Level level) {
        // Client worlds are never looked up. Lookups are keyed by dimension only.
        if (level == null || level.isClientSide()) return null;
        return SERVER_WORLDS.get(level.dimension());
    }

    /** Server lookup/create. No-op + {@code null} on client worlds, when physics is disabled, or if native libs failed to load. */
    public static BasePhysicsWorld ensureServer(Level level) {
        if (level == null || level.isClientSide() || disabled || !NativeInstaller.isLoaded()) {
            return null;
        }
        // When the factory returns null, ConcurrentHashMap stores no mapping. Later calls then
        // return null through the disabled check.
        return SERVER_WORLDS.computeIfAbsent(level.dimension(), id -> {
            try {
                return new BasePhysicsWorld(level);
            } catch (Throwable t) {
                // The flag is set directly. Worlds already created for other dimensions stay in
                // the map.
                disabled = true;
                LOG.error("Failed to create Bullet physics space — ragdoll physics disabled for this session.", t);
                return null;
            }
        });
    }

    /** Remove the server-side physics world of a level. */
    public static void removeServer(Level level) {
        if (level == null) {
            return;
        }
        SERVER_WORLDS.remove(level.dimension());
    }

    public static void forEach(java.util.function.BiConsumer<ResourceKey<Level>, BasePhysicsWorld> action) {
        SERVER_WORLDS.forEach(action);
    }

    /** Remove every server-side physics world. */
    public static void clear() {
        SERVER_WORLDS.clear();
    }
}
