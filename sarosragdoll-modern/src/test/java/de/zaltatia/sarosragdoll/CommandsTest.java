/*
 * Checks the mod's four commands (instantragdoll, revive, respawn and saros_spawn_ragdoll) by
 * feeding scripted actions to a game process through Game. Game.of, Game.last and Game.of with a
 * count cut the printed log at the echo of one action, so each assertion sees only what that
 * action printed. Every assertion passes the whole log or the cut part as its message, so a
 * failure shows what the run printed. Lines starting "Name:" run as that player, and lines without
 * a name run from the console.
 */
package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * The name-based UUID of Alice's offline name, which is the key InstantRagdollData.protected
     * is expected to hold for her.
     */
    private static final String ALICE = UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes()).toString();

    @Test
    void theFourCommandsRun() throws Exception {
        // The order matters: with instant ragdoll on, a 1-point hit already downs Alice. The kill
        // expects exactly the two ragdolls spawned just before it, so the ragdoll from that hit
        // must be gone after the revive and the respawn.
        Game g = new Game().run("join Alice", "join Bob op",
                "tab Bob: /instantragdoll A", "tab Bob: /instantragdoll Alice ", "Bob: /instantragdoll Alice", "hurt Alice 1",
                "Bob: /revive Alice", "Bob: /respawn Alice",
                "Bob: /saros_spawn_ragdoll Alice", "Bob: /saros_spawn_ragdoll death Alice",
                "tick 2", "Bob: /saros_spawn_ragdoll kill", "status");
        // After "A", the first argument completes to matching players plus "all". After a trailing
        // space, the second argument completes to on and off.
        assertTrue(g.of("tab Bob: /instantragdoll A").contains("completions: Alice, all"), g.out);
        assertTrue(g.of("tab Bob: /instantragdoll Alice ").contains("completions: on, off"), g.out);
        assertTrue(g.of("Bob: /instantragdoll Alice").contains("[to Alice] Ragdoll enabled for you."), g.out);
        // The saved line is the UUID, a comma and true, and it is the file's first line.
        assertTrue(g.file("InstantRagdollData.protected").startsWith(ALICE + ",true\n"), g.file("InstantRagdollData.protected"));
        assertTrue(g.of("hurt Alice 1").contains("screen opened: Ragdoll Death"), g.out);
        String revive = g.of("Bob: /revive Alice");
        assertTrue(revive.contains("[to Alice] You have been revived.") && revive.contains("[to Bob] Alice has been revived."), revive);
        String respawn = g.of("Bob: /respawn Alice");
        // The respawn kills Alice first, so "died" must come directly before the respawn at 0 64
        // 0.
        assertTrue(respawn.contains("[to Bob] Alice has been respawned.") && respawn.contains("Alice died\nAlice respawned at 0 64 0"), respawn);
        assertTrue(g.of("Bob: /saros_spawn_ragdoll Alice").contains("[to Bob] Spawned a ragdoll of Alice"), g.out);
        String death = g.of("Bob: /saros_spawn_ragdoll death Alice");
        assertTrue(death.contains("[to Bob] Alice is now a ragdoll") && death.contains("screen opened: Ragdoll Death"), death);
        assertTrue(g.of("Bob: /saros_spawn_ragdoll kill").contains("[to Bob] Removed 2 ragdoll(s)"), g.out);
        // The last status must list no ragdoll entity once kill has run.
        assertFalse(g.last("status").contains("saros_ragdoll:ragdoll at"), g.out);
    }

    /**
     * The second run starts a new process in the same folder, so Carol's saved setting must
     * survive both a rejoin and a restart. Dave turning his own setting on must not overwrite
     * hers.
     */
    @Test
    void instantRagdollOutlastsARejoinAndARestart() throws Exception {
        Game g = new Game().run("join Carol op", "Carol: /instantragdoll Carol on", "leave Carol", "join Carol");
        g.run("join Carol", "join Dave op", "Dave: /instantragdoll Dave on", "hurt Carol 1");
        assertTrue(g.of("hurt Carol 1").contains("screen opened: Ragdoll Death"), g.out);
    }

    @Test
    void permissionsAndErrors() throws Exception {
        Game g = new Game().run("join Alice", "join Bob op", "tab Alice: /", "Alice: /revive", "Alice: /respawn Bob",
                "Bob: /revive Nobody", "Bob: /saros_spawn_ragdoll Alice -2", "/saros_spawn_ragdoll", "/instantragdoll Carol off",
                "/instantragdoll all off");
        // For non-op Alice, respawn is the only completion, because the line ends right after it.
        assertTrue(g.of("tab Alice: /").contains("completions: respawn\n"), g.out);
        // A non-op cannot see revive or respawn with a target, so the error is the unknown-command
        // one, not a permission message.
        assertTrue(g.of("Alice: /revive").contains("[to Alice] Unknown or incomplete command"), g.out);
        assertTrue(g.of("Alice: /respawn Bob").contains("[to Alice] Unknown or incomplete command"), g.out);
        assertTrue(g.of("Bob: /revive Nobody").contains("[to Bob] No player was found"), g.out);
        // -1 is the lowest value the second argument accepts.
        assertTrue(g.of("Bob: /saros_spawn_ragdoll Alice -2").contains("Integer must not be less than -1, found -2"), g.out);
        assertTrue(g.of("/saros_spawn_ragdoll").contains("[console] A player is required to run this command here"), g.out);
        assertTrue(g.of("/instantragdoll Carol off").contains("[console] Player not found: Carol"), g.out);
        // "all" tells each online player and also sends the console a summary.
        String all = g.of("/instantragdoll all off");
        assertTrue(all.contains("[to Alice] Ragdoll disabled for you.") && all.contains("[to Bob] Ragdoll disabled for you.")
                && all.contains("[console] Ragdoll disabled for all players."), all);
    }

    @Test
    void anyoneMayReviveWhenOpIsNotRequired() throws Exception {
        // With RequireOPForRevive false, non-op Bob may revive Alice.
        Game g = new Game().config("{\"RequireOPForRevive\": false}").run("join Alice", "join Bob", "hurt Alice 19", "Bob: /revive Alice");
        assertTrue(g.of("Bob: /revive Alice").contains("[to Alice] You have been revived."), g.out);
    }

    @Test
    void aRespawnDropsNothingAndWithoutKeepInventoryTheItemsAreGone() throws Exception {
        Game g = new Game().run("join Alice", "hold Alice minecraft:diamond_sword", "hold Alice minecraft:iron_chestplate 1 chest",
                "hold Alice minecraft:bread 3 offhand", "hurt Alice 19", "Alice: /respawn", "status");
        String respawn = g.of("Alice: /respawn");
        assertTrue(respawn.contains("[to Alice] Alice has been respawned.") && !respawn.contains("drop:"), respawn);
        // The status line must end at "food 20": no invulnerable flag, and no items listed after
        // it.
        assertTrue(g.of("status").contains("health 20.0 food 20\n"), "not invulnerable, no gear: " + g.out);
    }
}
