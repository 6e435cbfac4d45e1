/*
 * Keeps a file "InstantRagdollData.protected" in the working directory: init creates it if absent
 * and registers this instance for events, then each player login appends that player's UUID
 * followed by ",false".
 */
package de.zaltatia.sarosragdoll;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

@Mod.EventBusSubscriber
public class Ragdolldata {

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Create the data file if it doesn't exist
        File mainDir = new File(".");
        // Relative to ".", the process working directory, so init and onPlayerLoggedIn share the
        // file only while that directory stays the same.
        File txtFile = new File(mainDir, "InstantRagdollData.protected");

        try {
            if (!txtFile.exists()) {
                txtFile.createNewFile();
                try (FileWriter writer = new FileWriter(txtFile)) {
                }
            }
        } catch (IOException e) {
            // A failed creation is only printed, so registration below still happens.
            e.printStackTrace();
        }

        // Registering this instance lets onPlayerLoggedIn receive login events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        File mainDir = new File(".");
        File txtFile = new File(mainDir, "InstantRagdollData.protected");

        // Append mode keeps earlier lines, and nothing checks for an existing entry, so a player
        // who logs in twice gets two identical lines.
        try (FileWriter writer = new FileWriter(txtFile, true)) {
            UUID playerUUID = event.player.func_110124_au();
            writer.write(playerUUID.toString() + ",false\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
