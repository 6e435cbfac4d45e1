package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class DownedTest {
    private static final String[] GEARED = {"join Alice", "join Bob", "hold Alice minecraft:diamond_sword",
            "hold Alice minecraft:iron_chestplate 1 chest", "hold Alice minecraft:bread 3 offhand"};

    private static String[] with(String... more) {
        String[] all = java.util.Arrays.copyOf(GEARED, GEARED.length + more.length);
        System.arraycopy(more, 0, all, GEARED.length, more.length);
        return all;
    }

    @Test
    void aHitLeavingUnderTwoHealthDownsThePlayer() throws Exception {
        Game g = new Game().run(with("hurt Alice 19 Bob", "tick 5", "status", "hurt Alice 5 Bob"));
        assertTrue(g.of("hurt Alice 19 Bob").contains("screen opened: Ragdoll Death | YOU ARE DOWN"), g.out);
        String status = g.of("status");
        Matcher alice = Pattern.compile("Alice #(\\d+) at (\\S+) \\S+ \\S+ health 20.0 food 20 invulnerable invisible\n").matcher(status);
        assertTrue(alice.find(), status);
        // Bob stood at x=1, so the launch sends the ragdoll, and the player pinned to it, towards -x.
        assertTrue(Double.parseDouble(alice.group(2)) < -0.2, status);
        assertTrue(status.contains("saros_ragdoll:ragdoll at " + alice.group(2)), status);
        assertTrue(status.contains("data [Alice, " + alice.group(1) + "]"), status);
        assertFalse(g.out.contains("drop:"), g.out);
        assertTrue(g.of("hurt Alice 5 Bob").contains("Alice takes no damage"), g.out);
    }

    @Test
    void aSmallerHitOnlyHurts() throws Exception {
        Game g = new Game().run("join Alice", "hurt Alice 17");
        assertTrue(g.of("hurt Alice 17").contains("Alice takes 17.0 damage, health 3.0"), g.out);
        assertFalse(g.out.contains("screen opened"), g.out);
    }

    @Test
    void dropWhenGetInRagdollDropsEverythingAtOnce() throws Exception {
        Game g = new Game().config("{\"DropItems\": \"DropWhenGetInRagdoll\"}").run(with("hurt Alice 19"));
        String hit = g.of("hurt Alice 19");
        assertTrue(hit.contains("drop: 1x minecraft:diamond_sword") && hit.contains("drop: 1x minecraft:iron_chestplate"), hit);
        assertTrue(hit.contains("drop: 3x minecraft:bread"), hit);
    }

    @Test
    void dropMainHandDropsTheHeldItemOnly() throws Exception {
        Game g = new Game().config("{\"DropItems\": \"DropMainHand\"}").run(with("hurt Alice 19"));
        String hit = g.of("hurt Alice 19");
        assertTrue(hit.contains("drop: 1x minecraft:diamond_sword"), hit);
        assertFalse(hit.contains("iron_chestplate"), hit);
    }

    @Test
    void keepInventoryDropsNothing() throws Exception {
        Game g = new Game().config("{\"DropItems\": \"DropWhenGetInRagdoll\"}")
                .run(with("gamerule keepInventory true", "hurt Alice 19"));
        assertTrue(g.of("hurt Alice 19").contains("screen opened"), g.out);
        assertFalse(g.out.contains("drop:"), g.out);
    }
}
