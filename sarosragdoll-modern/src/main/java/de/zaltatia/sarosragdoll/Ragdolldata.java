/*
 * Keeps a flat text file in the working directory with one "uuid,false" line per player join. init
 * creates the file once, and onJoin appends to it on each login, even when that UUID is already
 * listed.
 */
package de.zaltatia.sarosragdoll;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public final class Ragdolldata {
    private Ragdolldata() {}

    public static void init() {
        File txtFile = new File(".", "InstantRagdollData.protected");
        try {
            if (!txtFile.exists()) {
                txtFile.createNewFile();
            }
        } catch (IOException e) {
            // An I/O failure is only printed; setup continues without the file.
            e.printStackTrace();
        }
    }

    public static void onJoin(Player player) {
        File txtFile = new File(".", "InstantRagdollData.protected");
        // The true argument opens the file in append mode, so the lines already in it are kept.
        try (FileWriter writer = new FileWriter(txtFile, true)) {
            UUID uuid = player.getUUID();
            writer.write(uuid.toString() + ",false\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
