/*
 * Checks when a hit downs a player and what downing does: health and food reset, the player made
 * invulnerable and invisible, and a ragdoll entity placed at the player and tied to the player. It
 * also checks which items each DropItems mode drops on the hit and on the death screen's Respawn.
 * The scripts start from GEARED, with a sword in the main hand, an iron chestplate worn and three
 * bread in the offhand.
 */
package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DownedTest {
    private static final String[] GEARED = {"join Alice", "join Bob", "hold Alice minecraft:diamond_sword",
            "hold Alice minecraft:iron_chestplate 1 chest", "hold Alice minecraft:bread 3 offhand"};

    /**
     * Returns GEARED followed by the extra actions, leaving GEARED itself unchanged.
     */
    private static String[] with(String... more) {
        String[] all = java.util.Arrays.copyOf(GEARED, GEARED.length + more.length);
        System.arraycopy(more, 0, all, GEARED.length, more.length);
        return all;
    }

    @Test
    void aHitLeavingUnderTwoHealthDownsThePlayer() throws Exception {
        // 19 damage from 20 health leaves 1, which is under two, so Alice goes down instead of
        // taking the damage.
        Game g = new Game().run(with("hurt Alice 19 Bob", "tick 5", "status", "hurt Alice 5 Bob"));
        assertTrue(g.of("hurt Alice 19 Bob").contains("screen opened: Ragdoll Death | YOU ARE DOWN"), g.out);
        String status = g.of("status");
        // Group 1 is Alice's entity id, and group 2 her x.
        Matcher alice = Pattern.compile("Alice #(\\d+) at (\\S+) \\S+ \\S+ health 20.0 food 20 invulnerable invisible\n").matcher(status);
        assertTrue(alice.find(), status);
        // The ragdoll sits at Alice's x, and its data names her and her entity id.
        assertTrue(status.contains("saros_ragdoll:ragdoll at " + alice.group(2)), status);
        assertTrue(status.contains("data [Alice, " + alice.group(1) + "]"), status);
        // While down, further hits do nothing.
        assertTrue(g.of("hurt Alice 5 Bob").contains("Alice takes no damage"), g.out);
    }

    @Test
    void aSmallerHitOnlyHurts() throws Exception {
        // 17 damage leaves 3 health, which is not under two, so Alice is only hurt.
        Game g = new Game().run("join Alice", "hurt Alice 17");
        assertTrue(g.of("hurt Alice 17").contains("Alice takes 17.0 damage, health 3.0"), g.out);
        assertFalse(g.out.contains("screen opened"), g.out);
    }

    /** The item names, without namespace, on the lines of the text that start with the prefix, in order. */
    private static String items(String text, String prefix) {
        // Example: two lines "drop: minecraft:bread" and "drop: minecraft:apple" give "bread
        // apple".
        return text.lines().filter(l -> l.startsWith(prefix)).flatMap(l -> Pattern.compile("minecraft:(\\w+)").matcher(l).results())
                .map(m -> m.group(1)).collect(Collectors.joining(" "));
    }

    // What the hit drops, what the death screen's Respawn drops, and what the respawned player has; keepInventory is
    // tried with DropMainHand, which drops on both.
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "NoDrop               | false | ''                                  | ''                                  | ''",
            "DropWhenRespawn      | false | ''                                  | diamond_sword iron_chestplate bread | ''",
            "DropWhenGetInRagdoll | false | diamond_sword iron_chestplate bread | ''                                  | ''",
            "DropMainHand         | true  | ''                                  | ''                                  | diamond_sword bread iron_chestplate"})
    void eachDropModeDropsWhereItSaysAndKeepInventoryKeepsAll(String mode, boolean keepInventory, String hit, String respawn, String has) throws Exception {
        // RespawnTimer 0 lets the Respawn click act at once.
        Game g = new Game().config("{\"DropItems\": \"" + mode + "\", \"RespawnTimer\": 0}")
                .run(with("gamerule keepInventory " + keepInventory, "hurt Alice 19", "click Respawn", "status"));
        assertEquals(hit, items(g.of("hurt Alice 19"), "drop:"), g.out);
        assertEquals(respawn, items(g.of("click Respawn"), "drop:"), g.out);
        // The expected items follow the order the status line prints them in.
        assertEquals(has, items(g.of("status"), "Alice #"), g.out);
    }

    @Test
    void dropMainHandDropsTheMainHandOnTheHitAndOnTheScreensRespawn() throws Exception {
        // The apple goes into the main hand the hit emptied.
        Game g = new Game().config("{\"DropItems\": \"DropMainHand\", \"RespawnTimer\": 0}")
                .run(with("hurt Alice 19", "hold Alice minecraft:apple", "click Respawn"));
        // The hit drops only the main hand, so the offhand bread and the worn chestplate stay.
        assertEquals("diamond_sword", items(g.of("hurt Alice 19"), "drop:"), g.out);
        // The Respawn drops only the apple now in the main hand.
        assertEquals("apple", items(g.of("click Respawn"), "drop:"), g.out);
    }
}
