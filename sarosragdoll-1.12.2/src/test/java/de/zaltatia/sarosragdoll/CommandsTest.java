/*
 * Drives the mod's commands through scripted game runs: instant ragdoll (/ir, /instantragdoll),
 * /respawn, /revive and /z. The tests check chat, console, tab completion, world and status
 * output, where out[i] is the block printed for the i-th action.
 */
package de.zaltatia.sarosragdoll;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class CommandsTest extends GameRun {
    @Test
    void instantRagdollSwitchesAPlayerAndItsDataFile() throws Exception {
        // With A switched on, a 1 damage hit that leaves 19 health still downs A (out[6]). After
        // /ir all off and a respawn, the same hit is plain damage (out[9]).
        String[] out = play("join Op op", "join A", "tab Op: /ir ", "tab Op: /ir A ", "Op: /ir A on", "hurt A 1", "Op: /ir all off", "Op: /respawn A", "hurt A 1");
        has(out[3], "[tab Op] Op, A, all");
        has(out[4], "[tab Op] on, off");
        has(out[5], "[chat A] Ragdoll enabled for you.", "[chat Op] Ragdoll enabled for player A");
        has(out[6], "[dynamx] spawned", "[hurt] A: hit (generic) cancelled");
        has(out[7], "[chat Op] Ragdoll disabled for all players.");
        has(out[9], "[hurt] A took 1.0 damage");
        // The data file keeps one line per player UUID with its setting. The regex removes every
        // other line, leaving only A's entry, which is false after all off.
        UUID a = UUID.nameUUIDFromBytes("A".getBytes(UTF_8));
        assertEquals(a + ",false\n", Files.readString(dir.resolve("InstantRagdollData.protected")).replaceAll("(?m)^(?!" + a + ").*\n", ""));
    }

    @Test
    void instantRagdollOutlastsARejoinAndARestart() throws Exception {
        // The first run ends and a second play starts in the same directory, so Carol's setting
        // must be read back from the data file. Dave's later switch must not overwrite it.
        play("join Carol op", "Carol: /ir Carol on", "leave Carol", "join Carol");
        String[] out = play("join Carol", "join Dave op", "Dave: /ir Dave on", "hurt Carol 1");
        has(out[4], "[dynamx] spawned", "[hurt] Carol: hit (generic) cancelled");
    }

    @Test
    void instantRagdollNeedsLevelTwoAndTwoArgumentsAtMost() throws Exception {
        // A is not an operator, so A's /ir is refused and tab completion offers nothing. Actions
        // without a sender name run from the console.
        String[] out = play("join A", "A: /ir A on", "tab A: /ir ", "/ir", "/ir Nobody on", "/ir A on x", "/instantragdoll A on");
        has(out[2], "[chat A] You do not have permission to use this command.");
        has(out[3], "[tab A] (none)");
        has(out[4], "[console] Invalid usage. /instantragdoll <player|all> [on|off]");
        has(out[5], "[console] Player not found: Nobody");
        has(out[6], "[console] Invalid usage.");
        has(out[7], "[chat A] Ragdoll enabled for you.");
    }

    @Test
    void respawnKillsTheDownedSenderAndRemovesTheirRagdoll() throws Exception {
        // 19 damage leaves 1 health, so A is downed. /respawn then removes ragdoll #2, kills A and
        // respawns A with full health and empty data.
        String[] out = play("join A", "hurt A 19", "A: /respawn", "status");
        has(out[3], "[world] #2 RagdollEntity", "removed", "[chat A] A has been respawned.", "[death] A died", "[respawn] A respawned", "[screen] test_gui closed");
        has(out[4], "player A health 20.0 food 20 damage-enabled op 0 at 0.00 64.00 0.00 hand empty data {}");
        hasNot(out[4], "RagdollEntity");
    }

    @Test
    void respawnOfAnotherNeedsLevelTwo() throws Exception {
        // out[3] to out[6] cover a non-operator naming another player, too many names, an unknown
        // name, and an operator respawning A.
        String[] out = play("join A", "join Op op", "A: /respawn Op", "A: /respawn A Op", "Op: /respawn Nobody", "Op: /respawn A");
        has(out[3], "[chat A] You do not have permission to use this command for other players.");
        has(out[4], "[chat A] Invalid usage. Use /respawn or /respawn [PlayerName].");
        has(out[5], "[chat Op] Player not found: Nobody");
        has(out[6], "[chat Op] A has been respawned.", "[death] A died");
    }

    @Test
    void reviveHealsFeedsAndTellsBoth() throws Exception {
        String[] out = play("join A", "join Op op", "hurt A 5", "hurt A 14", "Op: /revive A", "status");
        has(out[5], "RagdollEntity", "removed", "[chat A] You have been revived.", "[chat Op] A has been revived.", "[screen] test_gui closed");
        has(out[6], "player A health 20.0 food 20 damage-enabled", "data {vital:{istTot:0b}}");
    }

    @Test
    void reviveIsForOpsWhileRequired() throws Exception {
        // Under the default config neither a non-operator nor the console may revive. After
        // RequireOPForRevive=false, A revives themselves and the downed screen shows a Revive
        // button.
        String[] out = play("join A", "join B", "A: /revive B", "/revive B");
        has(out[3], "[chat A] You do not have permission to use this command.");
        has(out[4], "[console] You do not have permission to use this command.");
        config("RequireOPForRevive=false");
        out = play("join A", "A: /revive Nobody", "A: /revive", "hurt A 19", "click Revive");
        has(out[2], "[chat A] Player not found: Nobody");
        has(out[3], "[chat A] You have been revived.", "[chat A] A has been revived.");
        has(out[4], "Exit Game | Revive | Respawn");
        has(out[5], "[chat A] You have been revived.", "[screen] test_gui closed");
    }

    @Test
    void zRemovesTheRagdollNearTheSender() throws Exception {
        // The ragdoll spawned at A's position 10 64 0 is removed by A's /z, while #2 at the origin
        // stays. The console cannot use /z.
        String[] out = play("join A", "/dynamx spawn_ragdoll A", "/tp A 10 64 0", "/dynamx spawn_ragdoll A", "A: /z", "/z", "status");
        has(out[5], "[world] #3 RagdollEntity at 10.00 64.00 0.00 of A, joints 0 removed");
        has(out[6], "[console] Only players can use /z.");
        has(out[7], "#2 RagdollEntity at 0.00 64.00 0.00");
    }
}
