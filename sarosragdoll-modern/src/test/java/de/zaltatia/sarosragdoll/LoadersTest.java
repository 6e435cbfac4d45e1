/*
 * Runs one script under the fabric and neoforge loader flags. Each run must load the mod and its
 * creative tab item, start Bullet physics, and create the instant-ragdoll file. It must also send
 * transform packets each tick, launch and land the ragdoll, and render its six parts. The downed
 * player must be revivable through the screen and through a first aid kit, and the command must
 * still work.
 */
package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class LoadersTest {
    /**
     * Reads the ragdoll's y from the first ragdoll line in the status text.
     */
    private static double ragdollY(String status) {
        Matcher m = Pattern.compile("saros_ragdoll:ragdoll at \\S+ (\\S+) ").matcher(status);
        assertTrue(m.find(), status);
        return Double.parseDouble(m.group(1));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void theLoaderStartsTheModAndCarriesTheDownedScreenReviveRoundTrip(String loader) throws Exception {
        // Bob holds the first aid kit so that "use Bob Alice" can revive Alice with it.
        Game g = new Game(loader).config("{\"RespawnTimer\": 0}").run("join Alice op", "join Bob", "hold Bob saros_ragdoll:firstaidkit",
                "hurt Alice 19 Bob", "tick 5", "status", "tick 60", "status", "render", "click Revive", "hurt Alice 19", "click Respawn",
                "hurt Alice 19", "use Bob Alice", "Alice: /instantragdoll Bob on");
        assertTrue(g.out.contains(loader + ": loaded mod saros_ragdoll") && g.out.contains("creative tab minecraft:combat: saros_ragdoll:firstaidkit"), g.out);
        assertTrue(g.err.contains("Bullet physics ready.") && Files.exists(g.dir.resolve("InstantRagdollData.protected")), g.err);
        String downed = g.of("hurt Alice 19 Bob");
        assertTrue(downed.contains("Alice takes no damage") && downed.contains("screen opened: Ragdoll Death | YOU ARE DOWN | You can respawn now"), downed);
        // Five ticks give five sync_transforms packets to Bob.
        assertTrue(g.of("tick 5").contains("packet to Bob: saros_ragdoll:payload saros_ragdoll:sync_transforms (x5)"), g.out);
        double launched = ragdollY(g.of("status")), landed = ragdollY(g.last("status"));
        // After five ticks the ragdoll is above 65; after 60 more it has fallen below 64.6.
        assertTrue(launched > 65 && landed < 64.6, launched + " -> " + landed);
        assertTrue(g.of("render").contains("saros_ragdoll:ragdoll: 6 parts"), g.out);
        assertTrue(g.of("click Revive").contains("[to Alice] You have been revived.\n"), g.out);
        assertTrue(g.of("click Respawn").contains("Alice died\nAlice respawned at 0 64 0"), g.out);
        assertTrue(g.of("use Bob Alice").contains("[to Alice] You have been revived!") && !g.of("use Bob Alice").contains("nothing happens"), g.out);
        assertTrue(g.of("Alice: /instantragdoll Bob on").contains("[to Bob] Ragdoll enabled for you."), g.out);
    }
}
