// Stand-in for Minecraft's EntityRendererProvider: only the members the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        /** Every layer the mod bakes is a player model: a root with its six parts. */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            Map<String, ModelPart> parts = new LinkedHashMap<>();
            for (String p : new String[]{"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) parts.put(p, new ModelPart(p, Map.of()));
            return new ModelPart(layer.layer(), parts);
        }
    }
}
