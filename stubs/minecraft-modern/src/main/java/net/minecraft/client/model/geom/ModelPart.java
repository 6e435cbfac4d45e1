// Stand-in for Minecraft's ModelPart: only the members the mod calls, and the centre of the part's box.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Vector3f;

/** centre: the middle of the part's box in the model's frame, in model pixels (1/16 block), y down. */
public record ModelPart(String name, Map<String, ModelPart> children, Vector3f centre) {
    public ModelPart getChild(String child) {
        ModelPart p = children.get(child);
        if (p == null) throw new NoSuchElementException("Can't find part " + child);
        return p;
    }
}
