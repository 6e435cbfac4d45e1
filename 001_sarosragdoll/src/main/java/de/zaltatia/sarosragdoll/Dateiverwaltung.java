package de.zaltatia.sarosragdoll;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Loads the mod's settings file and publishes the values as static fields. The fields keep their
 * Java defaults until preInit runs.
 */
public class Dateiverwaltung {
    private Configuration config;

    public static String reviveitem;
    public static String reviveItemDescription;
    public static boolean toggleRagdollGUI;
    public static boolean requireOPForRevive;
    public static String dropItems;

    public void preInit(FMLPreInitializationEvent event) {
        File directory = event.getModConfigurationDirectory();
        config = new Configuration(new File(directory.getPath(), "saros_player_ragdoll.cfg"));

        syncConfig();
    }

    private void syncConfig() {
        config.addCustomCategoryComment("Configuration", "Saros Player Ragdoll Configuration");

        // This value is compared verbatim with the held item's registry name, so it must be in
        // namespace:path form, such as saros_ragdoll:firstaidkit.
        reviveitem = config.getString(
                "ReviveItem",
                "Configuration",
                "saros_ragdoll:firstaidkit",
                "Define here whether the item is needed for the revive (minecraft:air for nothing)"
        );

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

        // The file is written only when a default was added or a value changed, as happens on
        // first start.
        if (config.hasChanged()) {
            config.save();
        }
    }
}
