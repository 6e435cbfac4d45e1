/*
 * Drives a scripted game through Game.run and checks the ragdoll through what each step prints.
 * The tests cover the grab key, the camera, rendering, life ticks and damage, saving and loading,
 * and rejoining after a crash. Positions are read from that output with at and compared with
 * distance. A Game can be run again after a crash command and goes on from the saved world.
 */
package de.zaltatia.sarosragdoll;

import static de.zaltatia.sarosragdoll.Game.at;
import static de.zaltatia.sarosragdoll.Game.distance;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class RagdollTest {
    private static final String RAGDOLL = "saros_ragdoll:ragdoll";

    @Test
    void holdingTheGrabKeyPullsTheLookedAtRagdollInFrontOfTheEyesUntilReleased() throws Exception {
        String[] prop = {"join Alice op", "Alice: /saros_spawn_ragdoll Alice", "tick 150", "status"};
        // The look below aims Alice's eyes at r using Minecraft's angles, where yaw 0 faces +z and
        // positive pitch looks down: a ragdoll at 0 64 2 gives yaw atan2(0, 2) = 0 and pitch
        // atan2(1.62, 2) ≈ 39.0.
        double[] r = at(new Game().run(prop).of("status"), RAGDOLL);
        // Alice's eyes are at 0 65.62 0.
        String look = String.format(Locale.ROOT, "tp Alice 0 64 0 %.1f %.1f", Math.toDegrees(Math.atan2(-r[0], r[2])),
                Math.toDegrees(Math.atan2(65.62 - r[1], Math.hypot(r[0], r[2]))));
        // A fresh game replays the setup, so the ragdoll lies at r again; Alice grabs it, turns
        // after one tick to yaw 90, which faces -x, and 20 ticks later the ragdoll is checked.
        Game g = new Game().run(prop[0], prop[1], prop[2], look, "key grab down", "tick 1", "tp Alice 0 64 0 90 0", "tick 20", "status",
                "key grab up", "tick 40", "status");
        assertTrue(g.of("key grab down").contains("key key.saros_ragdoll.grab down"), g.out);
        double[] held = at(g.of("status", 1), RAGDOLL);
        // Held means at least 1.3 blocks out along -x, and within 0.3 of eye height and of z = 0.
        assertTrue(held[0] < -1.3 && Math.abs(held[1] - 65.62) < 0.3 && Math.abs(held[2]) < 0.3, g.out);
        assertTrue(at(g.of("status", 2), RAGDOLL)[1] < 64.7, g.out);
    }

    @Test
    void theCameraFollowsTheOwnRagdollWhileItLives() throws Exception {
        // Bob's 19 damage puts Alice down; her ragdoll #4 holds the camera until Bob revives her.
        Game g = new Game().run("join Alice", "join Bob op", "hurt Alice 19 Bob", "tick 2", "status", "Bob: /revive Alice", "tick 1", "status");
        assertTrue(g.of("status", 1).contains("camera: #4 saros_ragdoll:ragdoll"), g.out);
        assertTrue(g.of("status", 2).contains("camera: the player"), g.out);
    }

    @Test
    void renderDrawsSixPartsAtTheirPosesWithTheSkinOfTheOwnerWhileOnline() throws Exception {
        Game g = new Game().run("join Alice", "join Bob op", "join Carol", "Bob: /saros_spawn_ragdoll Carol", "tick 100", "status", "render",
                "leave Carol", "tick 1", "render");
        String online = g.of("render", 1);
        assertTrue(online.contains("saros_ragdoll:ragdoll: 6 parts"), online);
        // Counts matches: limit -1 keeps trailing empty pieces, so "aXbX" split on X gives 3
        // pieces and 2 matches.
        assertEquals(6, online.split("light 15728640 entity minecraft:skins/carol\n", -1).length - 1, online);
        double[] body = at(online, " body");
        assertEquals(0, distance(at(g.of("status"), RAGDOLL), body), 0.02);
        // Each part hangs on the chest by its joint: apart from it, but less than a block away.
        for (String part : new String[]{" head", "right_arm", "left_arm", "right_leg", "left_leg"}) {
            double d = distance(at(online, part), body);
            assertTrue(d > 0.3 && d < 1, online);
        }
        String offline = g.of("render", 2);
        assertEquals(6, offline.split("entity minecraft:textures/entity/player/wide/steve.png\n", -1).length - 1, offline);
    }

    @Test
    void lifeTicksRunOutAndOnlyAPlayersHitRemovesIt() throws Exception {
        // The first ragdoll gets 30 life ticks and the second no count; both are listed after 29
        // ticks, and the first is gone after the 30th.
        Game g = new Game().run("join Alice op", "Alice: /saros_spawn_ragdoll Alice 30", "Alice: /saros_spawn_ragdoll Alice", "tick 29", "status",
                "tick 1", "status", "hurt #4 5", "hurt #4 1 Alice", "status");
        assertTrue(g.of("status", 1).contains("#3 " + RAGDOLL) && g.of("status", 1).contains("#4 " + RAGDOLL), g.out);
        assertFalse(g.of("status", 2).contains("#3 "), g.out);
        // Damage without an attacker is ignored; one point from the player Alice is taken and
        // removes the ragdoll.
        assertTrue(g.of("hurt #4 5").contains("#4 takes no damage"), g.out);
        assertTrue(g.of("hurt #4 1 Alice").contains("#4 takes 1.0 damage"), g.out);
        assertFalse(g.of("status", 3).contains(RAGDOLL), g.out);
    }

    @Test
    void savedAndLoadedItKeepsSkinTimerOwnerYawAndGearAndRebuildsItsBodies() throws Exception {
        // Bob's own ragdoll gets 60 life ticks; status 2 and 3 bracket their end, and status 4
        // follows the revive.
        Game g = new Game().run("join Alice", "join Bob op", "hold Alice minecraft:iron_chestplate 1 chest", "tp Alice 0 64 0 90 0", "hurt Alice 19",
                "Bob: /saros_spawn_ragdoll Bob 60", "tick 20", "save", "save", "tick 2", "status", "render", "tick 37", "status", "tick 1", "status",
                "Bob: /revive Alice", "status", "crash");
        // The second save writes what the first one read back.
        JsonArray saved = JsonParser.parseString(g.file("world/entities.json")).getAsJsonArray();
        JsonObject alice = saved.get(0).getAsJsonObject(), prop = saved.get(1).getAsJsonObject();
        assertEquals("Alice", alice.get("skin").getAsString());
        // The owner is saved as the offline-mode UUID that vanilla Minecraft derives from the
        // name.
        assertEquals(UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes()).toString(), alice.get("handledPlayer").getAsString());
        assertEquals(270f, alice.get("spawnYaw").getAsFloat());
        assertEquals("{\"id\":\"minecraft:iron_chestplate\",\"count\":1}", alice.get("stashedEquipment").getAsJsonArray().get(2).toString());
        // 60 life ticks minus the 20 before saving leaves 40.
        assertEquals(40, prop.get("handlingTime").getAsInt());
        String loaded = g.of("status", 1);
        assertTrue(loaded.contains("data [Alice, 1]") && loaded.contains("data [Bob, -1]"), loaded);
        assertEquals(0, distance(at(loaded, "Alice #1"), at(loaded, RAGDOLL)), 1e-9);
        assertEquals(2, g.of("render").split(": 6 parts").length - 1, g.of("render"));
        // Restored timer: 39 ticks after the save, Bob's ragdoll is still listed, and at 40 it is
        // gone.
        assertTrue(g.of("status", 2).contains("data [Bob, -1]") && !g.of("status", 3).contains("data [Bob, -1]"), g.out);
        assertTrue(g.of("status", 4).contains("chest=1x minecraft:iron_chestplate"), g.out);
    }

    @Test
    void loadedAfterACrashItWaitsForItsOwnPlayerNotForWhoeverHasTheOldId() throws Exception {
        // Alice is #5 before the crash; after it the ragdoll is #1 and Bob, joining second, is #5.
        Game g = new Game().run("join Carol", "join Dave", "join Bob", "join Alice", "hold Alice minecraft:iron_chestplate 1 chest",
                "hurt Alice 19", "tick", "save", "crash");
        // The same Game continues after the crash; Alice rejoins only after the first status.
        g.run("join Carol", "join Bob op", "tick", "status", "join Alice", "tick", "status", "Bob: /saros_spawn_ragdoll kill", "status");
        String before = g.of("status", 1), back = g.of("status", 2), after = g.of("status", 3);
        assertTrue(before.contains("Bob #5 at 1.00 64.00 0.00") && before.contains("data [Alice, -1]"), before);
        assertEquals(0, distance(at(back, "Alice #\\d+"), at(back, RAGDOLL)), 1e-9);
        // Bob, who now has Alice's old id, keeps full health and no gear after the kill; the
        // chestplate goes back to Alice.
        assertTrue(after.contains("Bob #5 at 1.00 64.00 0.00 health 20.0 food 20\n"), after);
        assertTrue(after.lines().anyMatch(l -> l.startsWith("Alice #") && l.endsWith(" food 20 chest=1x minecraft:iron_chestplate")), after);
    }
}
