// Stand-in for Minecraft's ClientLevel (the client's copy of a level): only the members the mod calls.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel(Map<Long, BlockState> terrain) { super(true, terrain); }

    public Iterable<Entity> entitiesForRendering() { return entityList(); }
}
