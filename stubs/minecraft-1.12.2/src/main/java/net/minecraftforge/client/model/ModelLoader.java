// Stand-in for Forge 1.12.2's ModelLoader: binds item models, then loads each model and draws its textures.
package net.minecraftforge.client.model;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import standin.Client;
import standin.Game;

public class ModelLoader {
    private static final Map<Item, ModelResourceLocation> MODELS = new LinkedHashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        // Metadata is ignored here, so a second binding for an item replaces the first; Forge
        // keeps one per item and metadata.
        MODELS.put(item, model);
    }

    /** Reads each bound model, assets/NAMESPACE/models/item/PATH.json, and draws the textures its layers name. */
    public static void loadModels() {
        MODELS.forEach((item, model) -> {
            byte[] json = Client.asset(model.getNamespace(), "models/item/" + model.getPath() + ".json");
            StringBuilder textures = new StringBuilder();
            Matcher layer = Pattern.compile("\"layer\\d+\"\\s*:\\s*\"([^\"]+)\"").matcher(json == null ? "" : new String(json, StandardCharsets.UTF_8));
            while (layer.find()) {
                ResourceLocation texture = new ResourceLocation(layer.group(1));
                textures.append(' ').append(texture).append(' ').append(Client.draw(texture.getNamespace(), "textures/" + texture.getPath() + ".png"));
            }
            Game.out("[model] " + item.getRegistryName() + " -> " + model + (json == null ? " missing" : ", textures:" + textures));
        });
    }
}
