/*
 * Checks what joining and leaving do to a downed player: the config is sent on join, the screen
 * reopens on rejoin, a ragdoll goes with its player, and the instant-ragdoll file gets entries.
 */
package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class LoginTest {
    @Test
    void loginSyncsTheTimerRejoinReopensTheScreenAndLogoutRemovesRagdolls() throws Exception {
        Game g = new Game().config("{\"RespawnTimer\": 30}").run("join Alice", "join Bob", "hurt Bob 19", "leave Bob", "status",
                "join Bob", "hurt Bob 5", "hurt Alice 19", "tick", "status", "leave Alice", "join Alice");
        // Joining sends the client the config, which carries the timer.
        assertTrue(g.of("join Bob").contains("packet to Bob: saros_ragdoll:main saros_ragdoll:sync_config"), g.out);
        assertTrue(g.of("hurt Bob 19").contains("packet to Bob: saros_ragdoll:main saros_ragdoll:open_gui"), g.out);
        // Once Bob leaves, his ragdoll is gone too.
        assertFalse(g.of("status").contains("saros_ragdoll:ragdoll"), "Bob's ragdoll left with him: " + g.out);
        assertTrue(g.last("join Bob").contains("packet to Bob: saros_ragdoll:main saros_ragdoll:open_gui"), g.out);
        assertTrue(g.of("hurt Bob 5").contains("Bob takes no damage"), "still down, though no longer invulnerable: " + g.out);
        // Alice was downed one tick earlier, so her button still shows the full 30 seconds.
        assertTrue(g.last("status").contains("[Respawn (0:30)]"), g.out);
        assertTrue(g.last("join Alice").contains("client: joined as Alice\nscreen opened: Ragdoll Death"), g.out);
        String bob = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes()).toString();
        // split with limit -1 keeps trailing empty parts, so the count is the number of pieces
        // minus one. Two occurrences give three pieces, which makes 2.
        assertEquals(2, g.file("InstantRagdollData.protected").split(bob + ",false\n", -1).length - 1);
    }
}
