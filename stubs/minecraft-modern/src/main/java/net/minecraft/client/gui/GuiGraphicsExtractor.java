// Stand-in for Minecraft's GuiGraphicsExtractor: only the members the mod calls; it records what a frame shows.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    /** The texts drawn, in order, and a note for each texture not found. */
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    /** Textures are looked up on the classpath under assets/NAMESPACE/PATH. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        if (GuiGraphicsExtractor.class.getClassLoader().getResource(path) == null) drawn.add("(missing texture " + texture + ")");
    }

    public void centeredText(Font font, Component text, int x, int y, int color) { drawn.add(text.getString()); }
}
