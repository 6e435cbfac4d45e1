// Stand-in for Minecraft's PlayerModelType (arm width of a skin): only the members the mod calls.
package net.minecraft.world.entity.player;

public enum PlayerModelType { WIDE, SLIM }
