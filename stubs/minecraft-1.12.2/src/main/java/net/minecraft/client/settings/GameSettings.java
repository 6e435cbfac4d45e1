// Stand-in for Minecraft 1.12.2's GameSettings: only the camera view the mod sets.
package net.minecraft.client.settings;

public class GameSettings {
    /** 0 first person, otherwise third person. */
    public int field_74320_O;
}
