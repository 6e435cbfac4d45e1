// Stand-in for Minecraft's EntityRenderState (an entity's per-frame snapshot): only the members the mod calls.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
}
