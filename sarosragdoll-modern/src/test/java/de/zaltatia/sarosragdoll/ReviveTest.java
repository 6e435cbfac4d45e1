/*
 * Checks reviving a downed player by right-click in a scripted game. The cases are: with a first
 * aid kit on the ragdoll, without one, with the kit requirement turned off in the config, and on a
 * player who is not down.
 */
package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ReviveTest {
    @Test
    void rightClickOnTheRagdollWithTheKitRevives() throws Exception {
        // Alice goes down after 10 and then 9 damage from Bob; Bob, holding two kits, right-clicks
        // her ragdoll #4.
        Game g = new Game().run("join Alice", "join Bob", "hold Alice minecraft:diamond_sword", "hold Alice minecraft:iron_helmet 1 head",
                "hold Bob saros_ragdoll:firstaidkit 2", "hurt Alice 10", "hurt Alice 9 Bob", "tick 2", "use Bob #4", "tick", "status");
        String revive = g.of("use Bob #4");
        assertTrue(revive.contains("[to Alice] You have been revived!") && revive.contains("[to Bob] Player Alice has been revived."), revive);
        assertTrue(revive.contains("screen closed: Ragdoll Death"), revive);
        String after = g.of("status");
        assertTrue(after.contains("health 20.0 food 20 mainhand=1x minecraft:diamond_sword head=1x minecraft:iron_helmet"), after);
        // Bob's kits go from 2 to 1, so one is used up.
        assertTrue(after.contains("Bob #3 at 1.00 64.00 0.00 health 20.0 food 20 mainhand=1x saros_ragdoll:firstaidkit"), after);
        assertFalse(after.contains("saros_ragdoll:ragdoll"), after);
    }

    @Test
    void withoutTheKitTheClickerIsToldAndNothingHappens() throws Exception {
        // Bob clicks the player Alice rather than a ragdoll; she stays invulnerable and invisible,
        // still down.
        Game g = new Game().run("join Alice", "join Bob", "hurt Alice 19", "use Bob Alice", "status");
        assertTrue(g.of("use Bob Alice").contains("[to Bob] You need a first aid kit to revive the player"), g.out);
        assertTrue(g.of("status").contains("invulnerable invisible"), g.out);
    }

    @Test
    void noKitIsNeededWhenTheConfigSaysSo() throws Exception {
        Game g = new Game().config("{\"RequireReviveItem\": false}").run("join Alice", "join Bob", "hurt Alice 19", "use Bob Alice");
        assertTrue(g.of("use Bob Alice").contains("[to Alice] You have been revived!"), g.out);
    }

    @Test
    void aPlayerWhoIsNotDownIsNotRevived() throws Exception {
        Game g = new Game().run("join Alice", "join Bob", "hold Bob saros_ragdoll:firstaidkit", "use Bob Alice", "status");
        assertTrue(g.of("use Bob Alice").contains("nothing happens"), g.out);
        // The kit is not spent.
        assertTrue(g.of("status").contains("mainhand=1x saros_ragdoll:firstaidkit"), g.out);
    }
}
