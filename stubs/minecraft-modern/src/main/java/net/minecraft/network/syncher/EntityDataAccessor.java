// Stand-in for Minecraft's EntityDataAccessor (id of one synched value): only the members the mod calls.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {}
