// Stand-in for Minecraft's Font: only the type the mod names (text is drawn as plain strings).
package net.minecraft.client.gui;

public class Font {}
