/*
 * Checks the downed state end to end: which hits down a player, what each DropItems mode drops and
 * when, the downed screen's countdown and buttons, reviving with a held item, rejoining while
 * downed, and leaving. Each test writes config, plays a script and matches the printed lines in
 * out[i], the block for the i-th action.
 */
package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class DownedTest extends GameRun {
    @Test
    void aHitLeavingUnderTwoHealthDownsThePlayer() throws Exception {
        // 5 damage leaves 15 health and is taken. 14 more would leave 1, under 2, so that hit is
        // cancelled and A is downed at 15 health. A later hit prints nothing because damage is
        // disabled.
        String[] out = play("join A", "hold A minecraft:apple 3", "hurt A 5", "hurt A 14", "status", "hurt A 3");
        has(out[3], "[hurt] A took 5.0 damage (generic), health 15.0");
        has(out[4], "[dynamx] spawned #2 RagdollEntity at 0.00 64.00 0.00 of A", "[hurt] A: hit (generic) cancelled",
                "[screen] test_gui opened: [image] | Exit Game | No permissions | Respawn (1:02)", "[camera] third person");
        // The default DropItems, DropWhenRespawn, drops nothing yet.
        hasNot(out[4], "[drop]");
        has(out[5], "player A health 15.0 food 20 damage-disabled", "hand 3 x minecraft:apple data {vital:{istTot:1b}}", "[status] camera A, third person");
        hasNot(out[6], "[hurt]");
    }

    /** Each mode, with armor and off hand held: what drops on the hit, /respawn, the instant-ragdoll hit and the screen's Respawn. */
    @Test
    void eachDropModeDropsItsItemsOnceWhereItSays() throws Exception {
        // Each row holds the mode, the keepInventory value, and then the drops expected at the
        // four paths in order, joined by |, with empty meaning no drop.
        String all = "3 x minecraft:apple|1 x minecraft:iron_helmet|1 x minecraft:shield", hand = "3 x minecraft:apple";
        // DropMainHand drops the apples on each downing hit but nothing on respawn, since the slot
        // was already emptied. DropWhenRespawn drops all three stacks only on the screen's
        // Respawn, not on /respawn.
        String[][] modes = {{"NoDrop", "false", "", "", "", ""}, {"NoDrop", "true", "", "", "", ""}, {"DropMainHand", "false", hand, "", hand, ""},
                {"DropWhenGetInRagdoll", "false", all, "", all, ""}, {"DropWhenRespawn", "false", "", "", "", all}};
        String[] held = {"hold A minecraft:apple 3", "hold A minecraft:iron_helmet 1 head", "hold A minecraft:shield 1 offhand"};
        for (String[] mode : modes) {
            config("DropItems=" + mode[0], "RespawnTimer=0");
            String[] out = play("gamerule keepInventory " + mode[1], "join A", held[0], held[1], held[2], "hurt A 19", "A: /respawn", "status",
                    held[0], held[1], held[2], "/ir A on", "hurt A 1", "click Respawn", "status");
            // These are the out indices of the hurt A 19 hit, A: /respawn, the hurt A 1 hit under
            // instant ragdoll, and the screen's Respawn click.
            int[] paths = {6, 7, 13, 14};
            for (int i = 0; i < 4; i++) {
                // substring(17) cuts the 17 characters of "[drop] A dropped ", leaving for example
                // "3 x minecraft:apple".
                assertEquals(mode[i + 2], Stream.of(out[paths[i]].split("\n")).filter(l -> l.startsWith("[drop] A dropped "))
                        .map(l -> l.substring(17)).collect(Collectors.joining("|")), String.join(" ", mode) + " " + out[paths[i]]);
            }
            // Health 0 drops nothing; the respawned player keeps the rest only with keepInventory.
            for (String status : new String[] {out[8], out[15]}) {
                has(status, mode[1].equals("true") ? "hand 3 x minecraft:apple armor [empty, empty, empty, 1 x minecraft:iron_helmet] off hand 1 x minecraft:shield"
                        : "hand empty data {}");
            }
        }
    }

    @Test
    void theDownedScreenCountsDownBeforeRespawn() throws Exception {
        // With RespawnTimer=2 the screen shows 0:02, and a Respawn click before it runs out sends
        // nothing and kills no one. 1.2 s later it reads 0:01. ShowExitButton=false removes Exit
        // Game.
        config("RespawnTimer=2", "ShowExitButton=false");
        String[] out = play("join A", "hurt A 19", "click Respawn", "sleep 1.2", "status", "click No permissions");
        has(out[2], "[screen] test_gui opened: [image] | No permissions | Respawn (0:02)");
        hasNot(out[3], "[packet to server]", "[death]");
        has(out[4], "[screen] [image] | No permissions | Respawn (0:01)");
        has(out[5], "[status] screen test_gui: [image] | No permissions | Respawn (0:01)");
        has(out[6], "[chat A] You do not have permission to revive.");
        hasNot(out[6], "revived");
    }

    @Test
    void theScreenActionsRunOnTheServer() throws Exception {
        // With RespawnTimer=0 every button acts at once, and each click reaches the server as a
        // PacketGuiAction. Respawn drops the two apples even with keepInventory on, under the
        // default DropWhenRespawn.
        config("RespawnTimer=0");
        String[] out = play("join A op", "gamerule keepInventory true", "hurt A 19", "click Revive", "hold A minecraft:apple 2", "hurt A 19",
                "click Respawn", "hurt A 19", "click Exit");
        has(out[3], "Exit Game | Revive | Respawn");
        has(out[4], "[packet to server] saros_ragdoll PacketGuiAction", "removed", "[chat A] You have been revived.", "[screen] test_gui closed");
        has(out[7], "[packet to server] saros_ragdoll PacketGuiAction", "[drop] A dropped 2 x minecraft:apple", "[death] A died");
        has(out[9], "[leave] A was disconnected: You left the game.", "[screen] disconnected: You left the game.");
    }

    /** The first aid kit is registered with its model and, the default ReviveItem, revives when held; minecraft:air needs none. */
    @Test
    void aRightClickWithTheFirstAidKitRevives() throws Exception {
        // 12 then 7 damage leave 1 health, downing A. An apple gets the ReviveItemDescription
        // text, and a stack of two kits revives A and keeps one kit. A third use on A, no longer
        // downed, prints no chat.
        String[] out = play("join A", "join B", "hurt A 12", "hurt A 7", "hold B minecraft:apple", "use B A", "hold B saros_ragdoll:firstaidkit 2",
                "use B A", "status", "use B A");
        has(out[0], "[registry] item saros_ragdoll:firstaidkit",
                "[model] saros_ragdoll:firstaidkit -> saros_ragdoll:firstaidkit#inventory, textures: saros_ragdoll:items/firstaidkit 16x16");
        has(out[6], "[chat B] You need a first aid kit to revive the player");
        hasNot(out[6], "revived");
        has(out[8], "[chat A] You have been revived!", "[chat B] Player A has been revived.", "RagdollEntity", "removed", "[screen] test_gui closed");
        has(out[9], "player A health 20.0 food 20 damage-enabled", "data {vital:{istTot:0b}}", "hand 1 x saros_ragdoll:firstaidkit");
        hasNot(out[10], "[chat");
        // With minecraft:air no item is needed: an empty hand revives.
        config("ReviveItem=minecraft:air");
        out = play("join A", "join B", "hurt A 19", "use B A");
        has(out[4], "[chat A] You have been revived!");
    }

    /** The kill a second after a downed player rejoins passes the damage handler: they die, dropping their inventory, and respawn. */
    @Test
    void aPlayerRejoiningDownedSeesTheScreenThenIsKilled() throws Exception {
        // The kill comes from out of the world, which the damage handler lets through, so A really
        // dies, drops the apples and gets no new ragdoll.
        String[] out = play("join A", "hold A minecraft:apple 3", "hurt A 19", "leave A", "join A", "sleep 1.5", "status");
        int screen = out[6].indexOf("[screen] test_gui opened"), killed = out[6].indexOf("[death] A died");
        assertTrue(screen >= 0 && killed > screen, out[6]);
        has(out[6], "(outOfWorld), health 0.0", "[drop] A dropped 3 x minecraft:apple", "[console] Killed A");
        hasNot(out[6], "RagdollEntity");
        has(out[7], "player A health 20.0 food 20 damage-enabled", "hand empty data {}");
    }

    @Test
    void logoutRemovesTheRagdollsNearTheLeavingPlayer() throws Exception {
        // When A leaves, only A's ragdoll at the origin is removed; B's ragdoll at 5 64 0 stays.
        String[] out = play("join A", "join B", "hurt A 19", "/tp B 5 64 0", "/dynamx spawn_ragdoll B", "leave A", "status");
        has(out[6], "[world] #3 RagdollEntity at 0.00 64.00 0.00 of A, joints 0 removed", "[leave] A left the game");
        has(out[7], "#4 RagdollEntity at 5.00 64.00 0.00 of B");
    }
}
