// Stand-in for Minecraft's EntityRendererProvider: only the members the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        /**
         * Every layer the mod bakes is a player model: a root with its six parts, each box's centre
         * where a player's head, body, arms and legs are.
         */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            float[][] centres = {{0, -4}, {0, 6}, {-6, 6}, {6, 6}, {-1.9f, 18}, {1.9f, 18}};
            String[] names = {"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
            Map<String, ModelPart> parts = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) parts.put(names[i], new ModelPart(names[i], Map.of(), new Vector3f(centres[i][0], centres[i][1], 0)));
            return new ModelPart(layer.layer(), parts, new Vector3f());
        }
    }
}
