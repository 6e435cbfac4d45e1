/*
 * Checks the ragdoll's Bullet physics through printed positions. A downed player's ragdoll is
 * launched away from the attacker, lands and rests, and carries the player along. It is drawn
 * between ticks, is pushed by another player, and has its speed capped. A ragdoll resting on a
 * block moves again when that block is broken or changes shape, and with a broken native library
 * ragdolls carry on without bodies. Scripts that need a settled ragdoll run once to measure its
 * rest position, then run again with extra actions.
 */
package de.zaltatia.sarosragdoll;

import static de.zaltatia.sarosragdoll.Game.at;
import static de.zaltatia.sarosragdoll.Game.distance;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class PhysicsTest {
    private static final String RAGDOLL = "saros_ragdoll:ragdoll";

    private static String[] with(String[] first, String... more) {
        String[] all = Arrays.copyOf(first, first.length + more.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    @Test
    void aDownedPlayersRagdollFliesFallsRestsFollowsItsChestAndIsPushedByOthers() throws Exception {
        // Statuses after ticks 4 and 5 bracket one tick of flight. Statuses after ticks 100 and
        // 140 check that the ragdoll has come to rest.
        String[] downed = {"join Alice", "join Bob", "hurt Alice 19 Bob", "tick 4", "status", "tick 1", "status", "render",
                "tick 95", "status", "tick 40", "status", "render"};
        Game g = new Game().run(downed);
        double[] t4 = at(g.of("status", 1), RAGDOLL), t5 = at(g.of("status", 2), RAGDOLL);
        // Launched away from Bob at 8 blocks/s: Alice, pinned to it, does not hold it back.
        assertTrue(t5[0] < -1.3 && t5[0] < t4[0] - 0.3, g.out);
        // Alice (entity 1) stands exactly at the ragdoll.
        assertEquals(0, distance(t5, at(g.of("status", 2), "Alice #1")), 1e-9);
        // The client draws it half way between the last two ticks.
        double[] drawn = at(g.of("render", 1), " body");
        // The drawn chest lies at least 0.1 inside both tick positions.
        assertTrue(drawn[0] < t4[0] - 0.1 && drawn[0] > t5[0] + 0.1, g.of("render", 1));
        double[] t100 = at(g.of("status", 3), RAGDOLL), t140 = at(g.of("status", 4), RAGDOLL);
        // At rest it moves under 0.05 blocks in 40 ticks and lies between 64 and 64.6.
        assertTrue(distance(t100, t140) < 0.05 && t140[1] > 64 && t140[1] < 64.6, g.out);
        assertTrue(g.of("render", 2).contains(": 6 parts"), g.out);
        assertEquals(0, distance(t140, at(g.of("render", 2), " body")), 0.02);
        // Locale.ROOT gives a dot as the decimal separator, so the tp command parses.
        String onIt = String.format(Locale.ROOT, "tp Bob %.2f %.2f %.2f", t140[0], t140[1], t140[2]);
        Game pushed = new Game().run(with(downed, onIt, "tick 20", "status"));
        assertTrue(distance(t140, at(pushed.of("status", 5), RAGDOLL)) > 0.3, pushed.out);
    }

    /**
     * Spawns a ragdoll (entity 3) at Alice and gives it 150 ticks to settle.
     */
    private static final String[] PROP = {"join Alice op", "Alice: /saros_spawn_ragdoll Alice", "tick 150", "status"};

    @Test
    void aKnockbackMovesItAtMostThirtyBlocksASecond() throws Exception {
        Game g = new Game().run(with(PROP, "push #3 5 0 0", "tick 2", "status", "tick 1", "status"));
        double step = at(g.of("status", 3), RAGDOLL)[0] - at(g.of("status", 2), RAGDOLL)[0];
        // At 20 ticks a second, a 30 blocks-a-second cap is 1.5 a tick, so the step may not exceed
        // about 1.5 even though the push is 5.
        assertTrue(step > 1.2 && step < 1.51, g.out);
    }

    @Test
    void breakingTheBlockUnderASleepingRagdollWakesIt() throws Exception {
        double[] rest = at(new Game().run(PROP).of("status"), RAGDOLL);
        // The block at y 63 under the rest position, taken from the floored x and z.
        String under = "break " + (int) Math.floor(rest[0]) + " 63 " + (int) Math.floor(rest[2]);
        Game g = new Game().run(with(PROP, under, "tick 20", "status"));
        assertTrue(g.of(under).contains("broken"), g.out);
        // It must fall by more than 0.2 once the block is gone.
        assertTrue(at(g.of("status", 2), RAGDOLL)[1] < rest[1] - 0.2, g.out);
    }

    @Test
    void aBlockUnderARagdollThatChangesShapeInPlaceIsBuiltAgain() throws Exception {
        // At tick 20 the ragdoll lies on the stone, still awake; the stone under its chest becomes a slab, half as high.
        String[] landed = {"join Alice op", "Alice: /saros_spawn_ragdoll Alice", "tick 20", "status"};
        double[] rest = at(new Game().run(landed).of("status"), RAGDOLL);
        // A slab is half as high as stone, so the ragdoll should sink by well over 0.3.
        String slab = "setblock " + (int) Math.floor(rest[0]) + " 63 " + (int) Math.floor(rest[2]) + " minecraft:stone_slab";
        Game g = new Game().run(with(landed, slab, "tick 20", "status"));
        assertTrue(at(g.of("status", 2), RAGDOLL)[1] < rest[1] - 0.3, g.out);
    }

    @Test
    void aNativeThatIsNotBulletSwitchesPhysicsOffAndRagdollsGoOnWithoutBodies() throws Exception {
        // The architecture picks the native file name and the system folder to copy from.
        boolean arm = System.getProperty("os.arch").contains("aarch64");
        Game g = new Game();
        Path own = g.dir.resolve("config/saros_ragdoll/natives/" + (arm ? "Linux_ARM64" : "Linux64") + "ReleaseSp_22.0.1_libbulletjme.so");
        Files.createDirectories(own.getParent());
        // zlib stands in the native's place, so loading it cannot create a Bullet space.
        Files.copy(Path.of("/lib", arm ? "aarch64-linux-gnu" : "x86_64-linux-gnu", "libz.so.1"), own);
        g.run("join Alice op", "Alice: /saros_spawn_ragdoll Alice 30", "tick 2", "render", "push #3 1 0 0", "tick 27", "status", "tick 1", "status");
        assertTrue(g.err.contains("Failed to create Bullet physics space"), g.err);
        // Without bodies, the ragdoll renders no parts.
        assertTrue(g.of("render").contains("render #3 saros_ragdoll:ragdoll: 0 parts"), g.out);
        // Without a body the push does nothing: the ragdoll stays exactly at 0, 64.5, 1.2.
        assertEquals(0, distance(new double[]{0, 64.5, 1.2}, at(g.of("status", 1), RAGDOLL)), 1e-9);
        // With the argument 30, the ragdoll is still listed after 29 ticks and gone after 30.
        assertTrue(!g.of("status", 2).contains(RAGDOLL), g.out);
    }
}
