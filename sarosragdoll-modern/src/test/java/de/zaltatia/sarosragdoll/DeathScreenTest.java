/*
 * Checks the Ragdoll Death screen the client prints: its title and buttons, the Respawn countdown
 * label, that Escape keeps it open, and that Revive, Respawn and Exit act. It also checks that
 * config keys hide buttons and that a non-op gets a refusing button in place of Revive.
 */
package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DeathScreenTest {
    @Test
    void theDeathScreenCountsDownAndItsButtonsAct() throws Exception {
        // With a one-second timer, the first Respawn click comes too early. Sleeping 1.1 seconds
        // and ticking twice lets the label reach plain "Respawn".
        Game g = new Game().config("{\"RespawnTimer\": 1}").run("join Alice op", "hurt Alice 19", "tick", "click Respawn",
                "key escape", "sleep 1.1", "tick 2", "click Respawn", "hurt Alice 19", "click Revive", "hurt Alice 19", "click Exit");
        assertTrue(g.of("hurt Alice 19").contains(
                "screen opened: Ragdoll Death | YOU ARE DOWN | Waiting to respawn… | [Exit Game] | [Revive] | [Respawn]"), g.out);
        // The early click shows the label still counting "0:01".
        assertTrue(g.of("click Respawn").contains("clicked [Respawn (0:01)]\n"), "refused before 0: " + g.out);
        // Nothing dies, so the early click was refused.
        assertFalse(g.of("click Respawn").contains("died"), g.out);
        assertTrue(g.of("key escape").contains("Esc: Ragdoll Death stays open"), g.out);
        String respawn = g.last("click Respawn");
        assertTrue(respawn.startsWith("clicked [Respawn]\n") && respawn.contains("Alice died"), respawn);
        String revive = g.of("click Revive");
        assertTrue(revive.contains("[to Alice] You have been revived.") && revive.contains("screen closed: Ragdoll Death"), revive);
        // Exit makes the player leave, closes the screen and disconnects the client, in that
        // order.
        assertTrue(g.of("click Exit").contains("Alice left the game\nscreen closed: Ragdoll Death\nclient: disconnected: You left the game."), g.out);
    }

    @Test
    void aNonOpSeesNoPermissionsAndIsRefused() throws Exception {
        // A non-op sees "No permissions" where an op sees Revive. Clicking it refuses, and Alice
        // stays down.
        Game g = new Game().run("join Alice", "hurt Alice 19", "click No permissions", "status");
        assertTrue(g.of("click No permissions").contains("[to Alice] You do not have permission to revive."), g.out);
        assertTrue(g.of("status").contains("invulnerable invisible"), g.out);
    }

    @Test
    void theConfigHidesButtons() throws Exception {
        Game g = new Game().config("{\"ShowExitButton\": false, \"ShowRespawnButton\": false, \"RespawnTimer\": 0}").run("join Alice", "hurt Alice 19");
        // With a timer of 0 the subtitle says respawn is possible now, and only the permissions
        // button is left.
        assertTrue(g.out.contains("screen opened: Ragdoll Death | YOU ARE DOWN | You can respawn now | [No permissions]\n"), g.out);
    }
}
