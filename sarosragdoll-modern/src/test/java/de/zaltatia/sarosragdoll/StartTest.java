/*
 * Checks what starting the mod does in a scripted game: the config file is written or completed to
 * its 12 keys, and the Bullet native library is extracted under the config folder and loaded. A
 * data file is created, and the first aid kit is listed in the combat tab. The last test puts an
 * invalid native in place before starting. It shows that an existing file is kept and that a
 * failed load does not stop ragdolls from spawning.
 */
package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * Only Linux library names are built: aarch64 picks the ARM64 build, and any other os.arch
     * picks the Linux64 one.
     */
    private static final String NATIVE = "config/saros_ragdoll/natives/"
            + (System.getProperty("os.arch").contains("aarch64") ? "Linux_ARM64" : "Linux64") + "ReleaseSp_22.0.1_libbulletjme.so";

    @Test
    void startWritesConfigLoadsNativeCreatesDataFileAndListsKit() throws Exception {
        Game g = new Game().run("stop");
        assertTrue(g.out.contains("forge: loaded mod saros_ragdoll"), g.out);
        assertTrue(g.out.contains("creative tab minecraft:combat: saros_ragdoll:firstaidkit"), g.out);
        JsonObject config = JsonParser.parseString(g.file("config/saros_ragdoll.json")).getAsJsonObject();
        assertEquals(12, config.size());
        assertEquals(62, config.get("RespawnTimer").getAsInt());
        assertTrue(Files.size(g.dir.resolve(NATIVE)) > 1_000_000);
        assertTrue(g.err.contains("Loaded Libbulletjme native") && g.err.contains("Bullet physics ready."), g.err);
        assertTrue(Files.exists(g.dir.resolve("InstantRagdollData.protected")));
    }

    @Test
    void configLackingKeysGetsThemAndKeepsItsValues() throws Exception {
        Game g = new Game().config("{\"RespawnTimer\": 5, \"DropItems\": \"NoDrop\"}").run("stop");
        JsonObject config = JsonParser.parseString(g.file("config/saros_ragdoll.json")).getAsJsonObject();
        assertEquals(12, config.size());
        assertEquals(5, config.get("RespawnTimer").getAsInt());
        assertEquals("NoDrop", config.get("DropItems").getAsString());
    }

    @Test
    void aNativeAlreadyThereWinsAndAFailedLoadLeavesTheGameRunning() throws Exception {
        // The Game is created without running, so the fake native can be written before the mod
        // starts.
        Game g = new Game();
        Path own = g.dir.resolve(NATIVE);
        Files.createDirectories(own.getParent());
        Files.writeString(own, "not a library");
        g.run("join Alice", "hurt Alice 19", "tick 2", "status");
        assertEquals("not a library", Files.readString(own));
        assertTrue(g.err.contains("Failed to load Libbulletjme native"), g.err);
        assertFalse(g.err.contains("Bullet physics ready."), g.err);
        assertTrue(g.of("status").contains("saros_ragdoll:ragdoll"), g.out);
    }
}
