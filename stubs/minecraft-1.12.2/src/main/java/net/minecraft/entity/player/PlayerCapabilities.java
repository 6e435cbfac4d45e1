// Stand-in for Minecraft 1.12.2's PlayerCapabilities: only the damage switch the mod sets.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    /** No damage taken while set. */
    public boolean field_75102_a;
}
