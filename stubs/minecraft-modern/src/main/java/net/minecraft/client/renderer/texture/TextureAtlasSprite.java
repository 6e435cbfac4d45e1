// Stand-in for Minecraft's TextureAtlasSprite: only the type submitModelPart names.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {}
