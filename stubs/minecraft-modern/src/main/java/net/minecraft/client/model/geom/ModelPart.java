// Stand-in for Minecraft's ModelPart: only the members the mod calls.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

public record ModelPart(String name, Map<String, ModelPart> children) {
    public ModelPart getChild(String child) {
        ModelPart p = children.get(child);
        if (p == null) throw new NoSuchElementException("Can't find part " + child);
        return p;
    }
}
