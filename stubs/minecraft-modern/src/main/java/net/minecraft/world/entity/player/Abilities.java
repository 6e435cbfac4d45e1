// Stand-in for Minecraft's player Abilities: only the members the mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
}
