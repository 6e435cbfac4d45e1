/*
 * Creates a Forge Configuration for saros_player_ragdoll.cfg in the mod configuration directory
 * when preInit runs, then syncConfig reads every key from the single category "Configuration" into
 * the public static fields, adding any missing key with its default. Other classes read these
 * fields directly: the interaction handler in Main uses reviveitem and reviveItemDescription, and
 * the revive command checks requireOPForRevive. Nothing else here assigns the fields, so preInit
 * has to run before any of those readers, or they see null and false.
 */
package de.zaltatia.sarosragdoll;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Loads the mod's settings file and publishes the values as static fields. The fields keep their
 * Java defaults until preInit runs.
 */
public class Dateiverwaltung {
    /**
     * Set only in preInit; syncConfig dereferences it, so it is usable only after preInit has
     * built it.
     */
    private Configuration config;

    public static String reviveitem;
    /**
     * Sent as a chat message to a player who right-clicks a downed player without the required
     * item in hand.
     */
    public static String reviveItemDescription;
    public static boolean toggleRagdollGUI;
    /**
     * When true, only senders that are players on the server op list pass the revive command's
     * permission check; console senders are refused.
     */
    public static boolean requireOPForRevive;
    public static String dropItems;
    /**
     * getInt clamps the stored value into 0 to 3600, so 5000 in the file reads as 3600.
     */
    public static int respawnTimer;
    public static boolean showExitButton;
    public static boolean showReviveButton;
    public static boolean showRespawnButton;
    public static boolean allowRagdollGrabbing;
    public static boolean vehicleCollisionDamageEnabled;
    /**
     * Like the other vehicle floats below, getFloat clamps this into 0 to 1000.
     */
    public static float vehicleMinSpeedBps;
    public static float vehicleBaseDamage;
    public static float vehicleSpeedMultiplier;
    public static float vehicleMaxDamage;
    /**
     * Clamped into 0 to 72000 ticks by getInt.
     */
    public static int vehicleHitCooldownTicks;
    /**
     * The empty default means no pattern is listed until the file adds one.
     */
    public static String[] vehicleBlockedClassPatterns;
    /**
     * Defaults to the single entry "*", which the key's description gives as matching all
     * vehicles.
     */
    public static String[] vehicleAllowedClassPatterns;

    public void preInit(FMLPreInitializationEvent event) {
        File directory = event.getModConfigurationDirectory();
        // The file name is fixed; only the directory comes from the event.
        config = new Configuration(new File(directory.getPath(), "saros_player_ragdoll.cfg"));

        // Loads or creates every key, and writes the file when anything was added or changed.
        syncConfig();
    }

    private void syncConfig() {
        // Gives the category a header comment in the written file.
        config.addCustomCategoryComment("Configuration", "Saros Player Ragdoll Configuration");

        // This value is compared verbatim with the held item's registry name, so it must be in
        // namespace:path form, such as saros_ragdoll:firstaidkit.
        reviveitem = config.getString(
                "ReviveItem",
                "Configuration",
                "saros_ragdoll:firstaidkit",
                "Define here whether the item is needed for the revive (minecraft:air for nothing)"
        );

        // Free text, passed through unchanged, so no format is checked.
        reviveItemDescription = config.getString(
                "ReviveItemDescription",
                "Configuration",
                "You need a first aid kit to revive the player",
                "Define here the error message if the player does not have the item in hand"
        );

        toggleRagdollGUI = config.getBoolean(
                "ToggleRagdollGUI",
                "Configuration",
                true,
                "Set to true if you want to toggle the GUI when in ragdoll mode"
        );

        requireOPForRevive = config.getBoolean(
                "RequireOPForRevive",
                "Configuration",
                true,
                "Set to true if you want to require OP for the revive command"
        );

        // This value is matched case-sensitively. Only DropWhenGetInRagdoll makes the damage
        // handler drop items when a player is ragdolled.
        dropItems = config.getString(
                "DropItems",
                "Configuration",
                "DropWhenRespawn",
                "Possible values: NoDrop, DropWhenGetInRagdoll, DropWhenRespawn (default: DropWhenRespawn)"
        );

        // Values below 0 read as 0, which the key's description gives as allowing a respawn at
        // once.
        respawnTimer = config.getInt(
                "RespawnTimer",
                "Configuration",
                62,
                0,
                3600,
                "Define here the seconds before the downed screen allows a respawn (0 for at once)"
        );

        showExitButton = config.getBoolean(
                "ShowExitButton",
                "Configuration",
                true,
                "Set to true if you want to show the Exit Game button on the downed screen"
        );

        showReviveButton = config.getBoolean(
                "ShowReviveButton",
                "Configuration",
                true,
                "Set to true if you want to show the Revive button on the downed screen"
        );

        showRespawnButton = config.getBoolean(
                "ShowRespawnButton",
                "Configuration",
                true,
                "Set to true if you want to show the Respawn button on the downed screen"
        );

        allowRagdollGrabbing = config.getBoolean(
                "AllowRagdollGrabbing",
                "Configuration",
                true,
                "Set to true if you want to allow grabbing ragdolls (false releases every joint put on one)"
        );

        vehicleCollisionDamageEnabled = config.getBoolean(
                "VehicleCollisionDamageEnabled",
                "Configuration",
                true,
                "Set to true if you want DynamX vehicles hitting a player on the ground to damage them"
        );

        vehicleMinSpeedBps = config.getFloat(
                "VehicleMinSpeedBps",
                "Configuration",
                5.0F,
                0.0F,
                1000.0F,
                "Define here the slowest vehicle speed, in blocks per second, that hits"
        );

        vehicleBaseDamage = config.getFloat(
                "VehicleBaseDamage",
                "Configuration",
                2.0F,
                0.0F,
                1000.0F,
                "Define here the damage of a hit before the speed is added"
        );

        vehicleSpeedMultiplier = config.getFloat(
                "VehicleSpeedMultiplier",
                "Configuration",
                0.5F,
                0.0F,
                1000.0F,
                "Define here the damage added per block per second of vehicle speed"
        );

        vehicleMaxDamage = config.getFloat(
                "VehicleMaxDamage",
                "Configuration",
                20.0F,
                0.0F,
                1000.0F,
                "Define here the most damage one hit deals"
        );

        vehicleHitCooldownTicks = config.getInt(
                "VehicleHitCooldownTicks",
                "Configuration",
                20,
                0,
                72000,
                "Define here the ticks before the same vehicle can hit the same player again"
        );

        vehicleBlockedClassPatterns = config.getStringList(
                "VehicleBlockedClassPatterns",
                "Configuration",
                new String[0],
                "Define here the vehicle class name parts that never hit"
        );

        vehicleAllowedClassPatterns = config.getStringList(
                "VehicleAllowedClassPatterns",
                "Configuration",
                new String[] {"*"},
                "Define here the vehicle class name parts that hit (* for all)"
        );

        // The file is written only when a default was added or a value changed, as happens on
        // first start.
        if (config.hasChanged()) {
            // Writes all keys with their current values and comments, so a first start leaves a
            // complete file ready for editing.
            config.save();
        }
    }
}
