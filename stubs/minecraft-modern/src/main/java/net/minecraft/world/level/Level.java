// Stand-in for Minecraft's Level: only the members the mod calls, over the stand-in game's flat world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    /** The flat world is stone below y=64; this holds the blocks changed since, by packed position. */
    protected final Map<Long, BlockState> changed;
    private final boolean clientSide;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(boolean clientSide, Map<Long, BlockState> changed) {
        this.clientSide = clientSide;
        this.changed = changed;
    }

    public boolean isClientSide() { return clientSide; }

    public ResourceKey<Level> dimension() { return OVERWORLD; }

    public Entity getEntity(int id) { return entities.get(id); }

    /** The player of that UUID in this level, or null. */
    public Player getPlayerByUUID(UUID id) {
        for (Entity e : entities.values()) if (e instanceof Player p && p.getUUID().equals(id)) return p;
        return null;
    }

    public boolean addFreshEntity(Entity e) {
        entities.put(e.getId(), e);
        return true;
    }

    /** Called by Entity.remove: the entity leaves the level at once. */
    public void removeEntity(Entity e) { entities.remove(e.getId(), e); }

    /** A snapshot, safe to walk while entities come and go. */
    public List<Entity> entityList() { return new ArrayList<>(entities.values()); }

    public BlockState getBlockState(BlockPos pos) {
        return changed.getOrDefault(pos.asLong(), pos.getY() < 64 ? BlockState.STONE : BlockState.AIR);
    }

    /** Sky light is full where nothing solid stands above; no block gives off light. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) return 0;
        for (int y = pos.getY(); y < 64; y++) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return 0;
        }
        return 15;
    }
}
