/*
 * Starts a session with no steps and checks what loading registered. It then edits the config file
 * that loading wrote and confirms that a later session reads the new values.
 */
package de.zaltatia.sarosragdoll;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class LoadTest extends GameRun {
    @Test
    void loadWritesTheConfigAndReadsItBack() throws Exception {
        // Index 0 is the load output: packet channels, event-bus handlers, the first aid kit, GUI
        // style classes and the command list.
        has(play()[0], "[network] saros_ragdoll #0 PacketGuiAction handled on the server", "[network] saros #0 PacketOpenGui handled on the client",
                "[bus] PlayerDamageHandler", "[bus] PlayerJoinHandler", "[bus] PlayerInteractionHandler", "[bus] Ragdolldata",
                "[registry] item saros_ragdoll:firstaidkit", "[acsguis] style sheet saros_ragdoll:css/gui.css: .button1 .button2 .button3 .home .image",
                "commands: /dynamx /instantragdoll /ir /kill /respawn /revive /tp /z");
        assertTrue(Files.exists(dir.resolve("InstantRagdollData.protected")));
        Path cfg = dir.resolve("config/saros_player_ragdoll.cfg");
        // The text is kept so that the edit below starts from the file that loading produced.
        String written = Files.readString(cfg);
        has(written, "ReviveItem=saros_ragdoll:firstaidkit", "ReviveItemDescription=", "ToggleRagdollGUI=true", "RequireOPForRevive=true",
                "DropItems=DropWhenRespawn", "RespawnTimer=62", "ShowExitButton=true", "ShowReviveButton=true", "ShowRespawnButton=true",
                "AllowRagdollGrabbing=true", "VehicleCollisionDamageEnabled=true", "VehicleMinSpeedBps=5.0", "VehicleBaseDamage=2.0",
                "VehicleSpeedMultiplier=0.5", "VehicleMaxDamage=20.0", "VehicleHitCooldownTicks=20", "VehicleBlockedClassPatterns=",
                "VehicleAllowedClassPatterns=*");
        // Only these two values change; the next session reads them back from this file.
        Files.writeString(cfg, written.replace("RespawnTimer=62", "RespawnTimer=75").replace("ShowExitButton=true", "ShowExitButton=false"));
        // 75 seconds shows as 1:15. The exit button is gone, and with RequireOPForRevive still
        // true the revive button reads "No permissions".
        has(play("join A", "hurt A 19")[2], "[screen] test_gui opened: [image] | No permissions | Respawn (1:15)");
        // Each login adds its line to the data file.
        has(Files.readString(dir.resolve("InstantRagdollData.protected")), UUID.nameUUIDFromBytes("A".getBytes(UTF_8)) + ",false");
    }
}
