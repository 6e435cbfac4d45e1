// Stand-in for Minecraft's Permission: only the members the mod calls (an op level).
package net.minecraft.server.permissions;

public record Permission(int level) {}
