/*
 * Loads the mod's settings from a JSON file in the config folder, and creates or completes that
 * file so every option is listed in it. Each Value entry adds itself to the shared ALL map when it
 * is built, so the map holds the entries in declaration order. load reads the type of each entry
 * from its current value and overwrites it from the file. It rewrites the file through save when
 * the file is absent or lacks any key. Every failure is logged as a warning and never thrown to
 * the caller.
 */
package de.zaltatia.sarosragdoll;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Single source of truth for all config values.
 *
 * Read with {@code ModConfig.RESPAWN_TIMER.get()}. The config file is written
 * when it is missing or lacks keys so users can discover and edit every option.
 */
public final class ModConfig {
    private ModConfig() {}

    /**
     * One named setting that can change. The constructor registers it in ALL under its key, so two
     * entries with the same key would leave only the later one in the map.
     */
    public static final class Value<T> {
        private final String key;
        /**
         * Holds the default until load replaces it; set does no type or range checking.
         */
        private T v;
        private Value(String key, T def) { this.key = key; this.v = def; ALL.put(key, this); }
        public T get() { return v; }
        public void set(T x) { this.v = x; }
    }

    /** Registered config entries, keyed by name. Populated as fields initialize,
     *  so it must be declared before the entries. */
    private static final Map<String, Value<?>> ALL = new LinkedHashMap<>();

    public static final Value<String>  REVIVE_ITEM          = new Value<>("ReviveItem", "saros_ragdoll:firstaidkit");
    public static final Value<String>  REVIVE_ITEM_DESCRIPTION = new Value<>("ReviveItemDescription", "You need a first aid kit to revive the player");
    public static final Value<Boolean> REQUIRE_REVIVE_ITEM  = new Value<>("RequireReviveItem", true);
    public static final Value<Boolean> TOGGLE_RAGDOLL_GUI   = new Value<>("ToggleRagdollGUI", true);
    public static final Value<Boolean> REQUIRE_OP_FOR_REVIVE = new Value<>("RequireOPForRevive", true);
    public static final Value<String>  DROP_ITEMS           = new Value<>("DropItems", "DropWhenRespawn");
    public static final Value<Integer> RESPAWN_TIMER        = new Value<>("RespawnTimer", 62);
    public static final Value<Boolean> SHOW_EXIT_BUTTON     = new Value<>("ShowExitButton", true);
    public static final Value<Boolean> SHOW_REVIVE_BUTTON   = new Value<>("ShowReviveButton", true);
    public static final Value<Boolean> SHOW_RESPAWN_BUTTON  = new Value<>("ShowRespawnButton", true);
    public static final Value<Boolean> DEBUG                = new Value<>("debug", false);
    /** Physics playback mode. */
    public static final Value<String>  PHYSICS_MODE         = new Value<>("PhysicsMode", "smooth");

    /**
     * Pretty printing puts one key per line in the written file, so users can edit it by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Load config from file and populate static values.
     *  Missing keys are written back with defaults so every option is visible. */
    public static void load() {
        // The relative path is resolved against the process working directory, not against the mod
        // jar.
        File file = new File("config/saros_ragdoll.json");
        try {
            if (!file.exists()) {
                // A missing file is written with all twelve defaults and nothing is read, so every
                // value keeps its default.
                save(file);
                return;
            }
            boolean missingKey = false;
            // The reader closes at the end of this block, before any save below writes to the same
            // file.
            try (FileReader r = new FileReader(file)) {
                // A file whose top level is not a JSON object (for example an empty file) throws
                // here. The outer catch then logs it, and the values keep their defaults.
                JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
                for (Value<?> val : ALL.values()) {
                    if (obj.has(val.key)) {
                        readInto(val, obj);
                    } else {
                        missingKey = true;
                    }
                }
            }
            // Example: a file holding only {"RespawnTimer": 30} sets RESPAWN_TIMER to 30 and is
            // rewritten with all twelve keys, RespawnTimer still 30. Keys the map does not know
            // are not written back.
            if (missingKey) save(file);
        } catch (Exception e) {
            SarosRagdollMod.LOG.warn("Failed to load config, using defaults", e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void readInto(Value<?> val, JsonObject obj) {
        // The type of the current value, at first the default, decides how the JSON element is
        // read. Any type other than Boolean or Integer is treated as a String.
        Object def = val.get();
        if (def instanceof Boolean)      ((Value<Boolean>) val).set(obj.get(val.key).getAsBoolean());
        else if (def instanceof Integer) ((Value<Integer>) val).set(obj.get(val.key).getAsInt());
        else                             ((Value<String>)  val).set(obj.get(val.key).getAsString());
    }

    private static void save(File file) {
        try {
            // The parent directories are created first so the FileWriter can open a path in a
            // missing config folder.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            JsonObject obj = new JsonObject();
            for (Value<?> val : ALL.values()) {
                Object v = val.get();
                if (v instanceof Boolean b)       obj.addProperty(val.key, b);
                else if (v instanceof Integer i)  obj.addProperty(val.key, i);
                else                              obj.addProperty(val.key, String.valueOf(v));
            }
            try (FileWriter w = new FileWriter(file)) {
                GSON.toJson(obj, w);
            }
        } catch (Exception e) {
            SarosRagdollMod.LOG.warn("Failed to save config", e);
        }
    }
}
