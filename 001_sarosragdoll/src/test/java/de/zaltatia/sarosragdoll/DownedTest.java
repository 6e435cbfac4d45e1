package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DownedTest extends GameRun {
    @Test
    void aHitLeavingUnderTwoHealthDownsThePlayer() throws Exception {
        String[] out = play("join A", "hurt A 5", "hurt A 14", "status", "hurt A 3");
        has(out[2], "[hurt] A took 5.0 damage (generic), health 15.0");
        has(out[3], "[dynamx] spawned #2 RagdollEntity at 0.00 64.00 0.00 of A", "[hurt] A: hit (generic) cancelled",
                "[screen] test_gui opened: [image] | Exit Game | No permissions | Respawn (1:02)", "[camera] third person");
        has(out[4], "player A health 15.0 food 20 damage-disabled", "data {vital:{istTot:1b}}", "[status] camera A, third person");
        hasNot(out[5], "[hurt]");
    }

    @Test
    void dropModesDropOnDowningAsTheHandlerSays() throws Exception {
        for (String mode : new String[] {"DropWhenGetInRagdoll", "DropMainHand", "DropWhenRespawn", "NoDrop"}) {
            config("DropItems=" + mode);
            String[] out = play("join A", "hold A minecraft:apple 3", "hurt A 19", "status");
            boolean drops = mode.startsWith("DropWhenGet") || mode.equals("DropMainHand");
            assertTrue(out[3].contains("[drop] A dropped 3 x minecraft:apple") == drops, mode + ":\n" + out[3]);
            has(out[4], drops ? "hand empty" : "hand 3 x minecraft:apple");
        }
    }

    @Test
    void theDownedScreenCountsDownBeforeRespawn() throws Exception {
        config("RespawnTimer=2", "ShowExitButton=false");
        String[] out = play("join A", "hurt A 19", "click Respawn", "sleep 1.2", "status");
        has(out[2], "[screen] test_gui opened: [image] | No permissions | Respawn (0:02)");
        hasNot(out[3], "[packet to server]", "[death]");
        has(out[4], "[screen] [image] | No permissions | Respawn (0:01)");
        has(out[5], "[status] screen test_gui: [image] | No permissions | Respawn (0:01)");
    }

    @Test
    void theScreenActionsRunOnTheServer() throws Exception {
        config("RespawnTimer=0");
        String[] out = play("join A op", "hurt A 19", "click Revive", "hold A minecraft:apple 2", "hurt A 19", "click Respawn", "hurt A 19", "click Exit");
        has(out[2], "Exit Game | Revive | Respawn");
        has(out[3], "[packet to server] saros_ragdoll PacketGuiAction", "removed", "[chat A] You have been revived.", "[screen] test_gui closed");
        has(out[6], "[packet to server] saros_ragdoll PacketGuiAction", "[drop] A dropped 2 x minecraft:apple", "[death] A died");
        has(out[8], "[leave] A was disconnected: You left the game.", "[screen] disconnected: You left the game.");
    }

    @Test
    void reviveFromTheScreenNeedsOpWhileRequired() throws Exception {
        String[] out = play("join A", "hurt A 19", "click No permissions");
        has(out[3], "[chat A] You do not have permission to revive.");
        hasNot(out[3], "revived");
    }

    @Test
    void aRightClickWithTheReviveItemRevives() throws Exception {
        config("ReviveItem=minecraft:golden_apple");
        String[] out = play("join A", "join B", "hurt A 19", "hold B minecraft:golden_apple 2", "use B A", "status", "use B A");
        has(out[5], "[chat A] You have been revived!", "[chat B] Player A has been revived.", "RagdollEntity", "removed", "[screen] test_gui closed");
        has(out[6], "player A health 20.0 food 20 damage-enabled", "data {vital:{istTot:0b}}", "hand 1 x minecraft:golden_apple");
        hasNot(out[7], "[chat");
    }

    @Test
    void aRightClickWithoutTheReviveItemOnlyTells() throws Exception {
        String[] out = play("join A", "join B", "hurt A 19", "hold B minecraft:apple", "use B A", "status");
        has(out[5], "[chat B] You need a first aid kit to revive the player");
        has(out[6], "data {vital:{istTot:1b}}", "hand 1 x minecraft:apple");
    }

    @Test
    void aPlayerRejoiningDownedSeesTheScreenThenIsKilled() throws Exception {
        String[] out = play("join A", "hurt A 19", "leave A", "join A", "sleep 1.5", "status");
        int screen = out[5].indexOf("[screen] test_gui opened"), killed = out[5].indexOf("[console] Killed A");
        assertTrue(screen >= 0 && killed > screen && out[5].contains("[death] A died"), out[5]);
        has(out[6], "player A health 20.0", "data {}");
    }

    @Test
    void logoutRemovesTheRagdollsNearTheLeavingPlayer() throws Exception {
        String[] out = play("join A", "join B", "hurt A 19", "/tp B 5 64 0", "/dynamx spawn_ragdoll B", "leave A", "status");
        has(out[6], "[world] #3 RagdollEntity at 0.00 64.00 0.00 of A, joints 0 removed", "[leave] A left the game");
        has(out[7], "#4 RagdollEntity at 5.00 64.00 0.00 of B");
    }
}
