// Stand-in for Minecraft's ClientLevel (the client's copy of a level): only the members the mod calls.
package net.minecraft.client.multiplayer;

import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Set<Long> terrain) { super(true, terrain); }

    public Iterable<Entity> entitiesForRendering() { return entityList(); }
}
