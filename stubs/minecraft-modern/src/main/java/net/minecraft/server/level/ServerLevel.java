// Stand-in for Minecraft's ServerLevel: only the members the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();

    public ServerLevel(MinecraftServer server) {
        super(false, new HashMap<>());
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public GameRules getGameRules() { return gameRules; }

    public Iterable<Entity> getAllEntities() { return entityList(); }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entityList()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Breaks the block (it becomes air). */
    public void destroyBlock(net.minecraft.core.BlockPos pos) { changed.put(pos.asLong(), BlockState.AIR); }

    /** The block there becomes that one, in place. */
    public void setBlock(net.minecraft.core.BlockPos pos, BlockState state) { changed.put(pos.asLong(), state); }

    /** The client copy of this level sees the same terrain. */
    public java.util.Map<Long, BlockState> terrain() { return changed; }
}
