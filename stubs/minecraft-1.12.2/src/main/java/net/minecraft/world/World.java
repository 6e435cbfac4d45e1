// Stand-in for Minecraft 1.12.2's World: a flat world, stone below y=64, with its entities and time.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import standin.Game;

public class World {
    public final boolean field_72995_K;
    public final List<Entity> entities = new ArrayList<>();
    private final Set<List<Integer>> broken = new HashSet<>();
    protected long time;

    public World(boolean remote) {
        field_72995_K = remote;
    }

    public MinecraftServer func_73046_m() {
        return null;
    }

    public long func_82737_E() {
        return time;
    }

    public <T extends Entity> List<T> func_175644_a(Class<? extends T> type, Predicate<? super T> filter) {
        return func_175647_a(type, null, filter);
    }

    /** The entities of the type inside the box (any box when null) that pass the filter. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && (box == null || e.func_174813_aQ().func_72326_a(box)) && filter.test((T) e)) {
                found.add((T) e);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        // Every entity passes here; the real method leaves out spectators.
        return func_175647_a(type, box, e -> true);
    }

    /** The boxes of the solid blocks that the box overlaps. */
    public List<AxisAlignedBB> func_184144_a(Entity entity, AxisAlignedBB box) {
        // Only the stone counts here; the real method also adds the boxes of entities and of the
        // world border.
        List<AxisAlignedBB> boxes = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.field_72338_b); y < box.field_72337_e && y < 64; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    AxisAlignedBB block = new AxisAlignedBB(x, y, z, x + 1, y + 1, z + 1);
                    if (!broken.contains(List.of(x, y, z)) && block.func_72326_a(box)) {
                        boxes.add(block);
                    }
                }
            }
        }
        return boxes;
    }

    public void breakBlock(int x, int y, int z) {
        broken.add(List.of(x, y, z));
    }

    /** Adds the entity unless a handler of Forge's EntityJoinWorldEvent cancels it (server side). */
    public boolean spawnEntity(Entity entity) {
        // The event is posted only on the server here; Forge posts it on client worlds too.
        if (!field_72995_K && MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    /**
     * The entity leaves at once and is not marked dead here, unlike the real world.
     */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity) && !field_72995_K && !(entity instanceof EntityPlayer)) {
            Game.out("[world] " + entity.describe() + " removed");
        }
    }
}
