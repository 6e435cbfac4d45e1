/*
 * Reads a player's instant-ragdoll setting from a comma-separated text file in the working
 * directory. Each line pairs a UUID with a flag, and the first line whose UUID matches the player
 * decides the result.
 */
package de.zaltatia.sarosragdoll.handlers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public class RagdollUtil {
    public static boolean isRagdollEnabled(EntityPlayerMP targetPlayer){
        UUID uuid;
        // The path is relative to the process working directory, so the server's launch directory
        // decides which file is read.
        File txtFile = new File(".", "InstantRagdollData.protected");
        if (!txtFile.exists()) {
            return false;
        }

        // Each line holds "<uuid>,<true|false>"
        try (BufferedReader reader = new BufferedReader(new FileReader(txtFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",");
                // A line that does not split into exactly two parts is skipped.
                if (parts.length == 2) {
                    uuid = UUID.fromString(parts[0]);
                    if (uuid.equals(targetPlayer.func_110124_au())) {
                        // Boolean.parseBoolean returns true only for "true" in any letter case, so
                        // any other text counts as disabled.
                        return Boolean.parseBoolean(parts[1]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing file, a read error or a file with no matching UUID all give false.
        return false;
    }
}
