// Stand-in for Minecraft 1.12.2's PlayerList: players joining, leaving, dying and respawning; the op list and saved player data.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import standin.Game;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<UUID, NBTTagCompound> saved = new HashMap<>();
    private final Map<UUID, InventoryPlayer> inventories = new HashMap<>();
    private final Map<String, Integer> spots = new HashMap<>();

    PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public EntityPlayerMP func_152612_a(String name) {
        return players.stream().filter(p -> p.func_70005_c_().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Whether the player is an op. */
    public boolean func_152596_g(GameProfile profile) {
        return ops.contains(profile.getName());
    }

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    /** The player joins at 0 64 0, one block further along x for each new name, with the data and inventory saved when they left. */
    public void join(String name, boolean op) {
        if (func_152612_a(name) != null) {
            throw new IllegalStateException(name + " is already online");
        }
        if (op) {
            ops.add(name);
        } else {
            ops.remove(name);
        }
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        EntityPlayerMP player = new EntityPlayerMP(server.world, new GameProfile(uuid, name));
        player.opLevel = op ? 4 : 0;
        player.setPosition(spots.computeIfAbsent(name, n -> spots.size()), 64, 0);
        if (saved.containsKey(uuid)) {
            player.setEntityData(saved.get(uuid));
            player.field_71071_by = inventories.get(uuid);
        }
        players.add(player);
        Game.out("[join] " + name + " joined the game" + (op ? " as op" : ""));
        server.world.spawnEntity(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Forge's logout event, then the player's data and inventory are saved and they are gone. */
    public void leave(EntityPlayerMP player, String reason) {
        String name = player.func_70005_c_();
        player = func_152612_a(name);
        if (player == null) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        saved.put(player.func_110124_au(), player.getEntityData().copy());
        inventories.put(player.func_110124_au(), player.field_71071_by);
        if (Game.isLocal(player)) {
            Game.client.disconnected(reason);
        }
        players.remove(player);
        server.world.removeEntity(player);
        Game.out(reason == null ? "[leave] " + name + " left the game" : "[leave] " + name + " was disconnected: " + reason);
    }

    /** A player at 0 health dies with no death routine, so nothing drops; they respawn at once at spawn, new, keeping the inventory only with keepInventory. */
    public void checkDeaths() {
        for (EntityPlayerMP player : new ArrayList<>(players)) {
            if (player.func_110143_aJ() > 0.0F) {
                continue;
            }
            String name = player.func_70005_c_();
            Game.out("[death] " + name + " died");
            server.world.removeEntity(player);
            EntityPlayerMP fresh = new EntityPlayerMP(server.world, player.func_146103_bH());
            fresh.opLevel = player.opLevel;
            if (server.keepInventory) {
                fresh.field_71071_by = player.field_71071_by;
            }
            fresh.setPosition(0, 64, 0);
            players.set(players.indexOf(player), fresh);
            Game.out("[respawn] " + name + " respawned at 0 64 0");
            fresh.func_71053_j();
            server.world.spawnEntity(fresh);
        }
    }
}
