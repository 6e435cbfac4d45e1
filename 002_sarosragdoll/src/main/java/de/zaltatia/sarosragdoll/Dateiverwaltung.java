package de.zaltatia.sarosragdoll;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Holds config values in static fields. They are null or false until preInit has run syncConfig.
 */
public class Dateiverwaltung {

    // config
    private Configuration config;

    public static String reviveitem;
    public static String reviveItemDescription;

    public static boolean toggleRagdollGUI;
    public static boolean requireOPForRevive;

    public Dateiverwaltung() {}

    /**
     * Must run before any static field here is read. The file is saros_player_ragdoll.cfg in the
     * mod configuration directory.
     */
    public void preInit(FMLPreInitializationEvent event) {
        File directory = event.getModConfigurationDirectory();
        this.config = new Configuration(new File(directory.getPath(), "saros_player_ragdoll.cfg"));
        syncConfig();
    }
    private void syncConfig() {
        config.addCustomCategoryComment("Configuration","Saros Player Ragdoll Configuration");

        // Compared as an exact registry-name string against the held item, for example
        // "saros_ragdoll:firstaidkit".
        reviveitem = config.getString("ReviveItem", "Configuration","saros_ragdoll:firstaidkit" , "Define here whether the item is needed for the revive (minecraft:air for nothing)");
        reviveItemDescription = config.getString("ReviveItemDescription", "Configuration","You need a first aid kit to revive the player", "Define here the error message if the player does not have the item in hand");

        toggleRagdollGUI = config.getBoolean("ToggleRagdollGUI", "Configuration", true, "Set to true if you want to toggle the GUI when in ragdoll mode");

        requireOPForRevive = config.getBoolean("RequireOPForRevive", "Configuration", true, "Set to true if you want to require OP for the revive command");


        // Only writes the file when a key was missing or changed.
        if (config.hasChanged()) {
            config.save();
        }
    }
}
