// Stand-in for Minecraft's RenderType: only the members the mod calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {}
