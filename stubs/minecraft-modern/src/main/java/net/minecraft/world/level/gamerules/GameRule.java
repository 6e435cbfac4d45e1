// Stand-in for Minecraft's GameRule: only the members the mod calls.
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String id, T defaultValue) {}
