/*
 * Keeps per-player boolean flags in a static concurrent map, keyed by the player's UUID plus two
 * name parts, so a flag follows the UUID rather than the player object.
 */
package de.zaltatia.sarosragdoll.handlers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public final class PlayerDataUtil {
    private static final Map<String, Boolean> FLAGS = new ConcurrentHashMap<>();

    private PlayerDataUtil() {
    }

    public static void setData(Player player, String keyName, boolean value, String valueName) {
        FLAGS.put(key(player, keyName, valueName), value);
    }

    public static boolean getData(Player player, String keyName, String valueName) {
        // Unknown keys read as false, so a flag stored as false and one never set look the same.
        return FLAGS.getOrDefault(key(player, keyName, valueName), false);
    }

    private static String key(Player player, String keyName, String valueName) {
        return player.getUUID() + "|" + keyName + "|" + valueName;
    }
}
