/*
 * Reads the keepInventory game rule and looks up a per-player ragdoll switch in a text file in the
 * working directory.
 */
package de.zaltatia.sarosragdoll.handlers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

public class RagdollUtil {
    public static boolean keepInventory(ServerPlayer player) {
        return player.level().getGameRules().get(GameRules.KEEP_INVENTORY);
    }

    public static boolean isRagdollEnabled(ServerPlayer targetPlayer) {
        // Without the file, every player counts as disabled.
        File txtFile = new File(".", "InstantRagdollData.protected");
        if (!txtFile.exists()) return false;

        // The file is read again on each call, so edits take effect on the next call without a
        // restart.
        try (BufferedReader reader = new BufferedReader(new FileReader(txtFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",");
                // Each line holds a UUID and a boolean separated by one comma, and lines with any
                // other number of parts are skipped. The first matching UUID decides the result;
                // only "true", in any case, enables the switch. No match, or an IOException, gives
                // false.
                if (parts.length == 2 && UUID.fromString(parts[0]).equals(targetPlayer.getUUID()))
                    return Boolean.parseBoolean(parts[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
