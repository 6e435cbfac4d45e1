// The stand-in game's integrated server: the flat level, players, commands, damage, deaths and respawns.
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

/**
 * The integrated server: one flat level, the players, commands, damage, deaths and respawns.
 * A player's UUID follows from their name; what is saved of a player who leaves is theirs again
 * when they rejoin.
 */
public final class Server extends MinecraftServer {
    final Loader loader;
    final Client client;
    private final ServerLevel level = new ServerLevel(this);
    private final Commands commands = new Commands();
    /**
     * Players who left are kept only in memory while the server runs, unlike Minecraft, which
     * writes their data to the world's playerdata files.
     */
    private final Map<UUID, ServerPlayer> saved = new HashMap<>();
    private final Map<UUID, Integer> spawnX = new HashMap<>();
    private final Set<Integer> reported = new HashSet<>();
    private static final Path ENTITIES = Path.of("world", "entities.json");

    Server(Loader loader) {
        this.loader = loader;
        this.client = new Client(this);
        Net.init(client);
        // Item and player are the only entity types registered here; Minecraft's bootstrap
        // registers these and every other vanilla type itself.
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("item")), EntityType.ITEM);
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("player")), EntityType.PLAYER);
    }

    @Override
    public Iterable<ServerLevel> getAllLevels() { return List.of(level); }

    ServerLevel level() { return level; }

    void start() {
        loader.registerCommands(commands.getDispatcher());
        List<String> combat = new ArrayList<>();
        loader.creativeTab(CreativeModeTabs.COMBAT, (stack, visibility) -> combat.add(stack.getItem().toString()));
        Main.say("creative tab " + CreativeModeTabs.COMBAT.location() + ": " + String.join(", ", combat));
        // The level's entities are there again as last saved.
        if (Files.exists(ENTITIES)) readEntities();
        Main.say("server started");
    }

    void join(String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        // A second join under the same name is refused here, unlike Minecraft, which kicks the
        // player already online and lets the new login in.
        if (getPlayerList().getPlayer(profile.id()) != null) { Main.say(name + " is already online"); return; }
        if (op) getPlayerList().op(profile);
        ServerPlayer p = new ServerPlayer(this, level, profile);
        ServerPlayer old = saved.remove(profile.id());
        if (old != null) {
            p.setPos(old.getX(), old.getY(), old.getZ());
            p.setHealth(old.getHealth());
            p.getFoodData().setFoodLevel(old.getFoodData().getFoodLevel());
            p.getAbilities().invulnerable = old.getAbilities().invulnerable;
            p.setInvisible(old.isInvisible());
            carryItems(old, p);
        } else {
            // A new player is placed by the row from spawnX, unlike Minecraft, which puts them at
            // the level's spawn point.
            p.setPos(spawnX(profile), 64, 0);
        }
        p.connection = new Connection(p);
        level.addFreshEntity(p);
        getPlayerList().getPlayers().add(p);
        Main.say(name + " joined the game");
        if (client.claims(name)) client.connect(p);
        loader.login(p);
    }

    /** Players join at 0 64 0, one block apart along x, each keeping their place in the row. */
    private int spawnX(GameProfile profile) { return spawnX.computeIfAbsent(profile.id(), id -> spawnX.size()); }

    private static void carryItems(ServerPlayer from, ServerPlayer to) {
        for (int i = 0; i < from.getInventory().getContainerSize(); i++) to.getInventory().setItem(i, from.getInventory().getItem(i));
    }

    void leave(ServerPlayer p, Component reason) {
        if (!getPlayerList().getPlayers().contains(p)) return;
        loader.logout(p);
        getPlayerList().getPlayers().remove(p);
        p.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        saved.put(p.getUUID(), p);
        Main.say(p.getGameProfile().name() + " left the game");
        if (client.isPlayedBy(p)) client.disconnect(reason);
    }

    /** An invulnerable player takes no damage; else the loader's damage event may cancel it. Other entities take it as they will. */
    void hurt(Entity e, float amount, ServerPlayer attacker) {
        DamageSource source = new DamageSource(attacker, attacker);
        if (!(e instanceof ServerPlayer p)) {
            Main.say("#" + e.getId() + (e.hurtServer(level, source, amount) ? " takes " + amount + " damage" : " takes no damage"));
            return;
        }
        String name = p.getGameProfile().name();
        if (p.getAbilities().invulnerable || !loader.allowDamage(p, source, amount)) {
            Main.say(name + " takes no damage");
            return;
        }
        p.setHealth(p.getHealth() - amount);
        Main.say(name + " takes " + amount + " damage, health " + p.getHealth());
    }

    void tick() {
        loader.serverTickStart(this);
        for (Entity e : level.entityList()) {
            if (e.isRemoved()) continue;
            e.setOldPosAndRot();
            e.tick();
        }
        settle();
        loader.serverTickEnd(this);
        settle();
        client.tick();
        settle();
    }

    /** Delivers packets and handles deaths until the game is still, then shows new drops. */
    void settle() {
        boolean again = true;
        while (again) {
            again = Net.flush();
            for (ServerPlayer p : List.copyOf(getPlayerList().getPlayers())) {
                if (p.isDeadOrDying()) { die(p); again = true; }
            }
        }
        for (Entity e : level.entityList()) {
            if (e instanceof ItemEntity item && reported.add(e.getId())) Main.say("drop: " + item.getItem() + " at " + e.blockPosition());
        }
    }

    /**
     * Health at 0 runs no death routine and drops nothing: the player respawns at once as a fresh
     * player, who has the old inventory only with keepInventory.
     */
    private void die(ServerPlayer p) {
        String name = p.getGameProfile().name();
        Main.say(name + " died");
        ServerPlayer fresh = new ServerPlayer(this, level, p.getGameProfile());
        if (level.getGameRules().get(GameRules.KEEP_INVENTORY)) carryItems(p, fresh);
        fresh.setPos(spawnX(p.getGameProfile()), 64, 0);
        fresh.connection = p.connection;
        fresh.connection.player = fresh;
        p.remove(Entity.RemovalReason.KILLED);
        getPlayerList().getPlayers().set(getPlayerList().getPlayers().indexOf(p), fresh);
        level.addFreshEntity(fresh);
        Main.say(name + " respawned at " + fresh.blockPosition());
        if (client.isPlayedBy(fresh)) {
            client.setScreen(null);
            client.spawnLocal(fresh);
        }
    }

    void command(ServerPlayer p, String command) {
        CommandSourceStack source = p != null ? p.createCommandSourceStack() : new CommandSourceStack(this, null, PermissionSet.ALL, "Server");
        commands.performPrefixedCommand(source, command);
    }

    void tab(ServerPlayer p, String partial) {
        try {
            List<String> offered = commands.getDispatcher().getCompletionSuggestions(partial.startsWith("/") ? partial.substring(1) : partial, p.createCommandSourceStack());
            Main.say("completions: " + String.join(", ", offered));
        } catch (Exception e) {
            Main.say("completions: none (" + e.getMessage() + ")");
        }
    }

    /** The item into the main hand or another slot. */
    void hold(ServerPlayer p, String id, int count, EquipmentSlot slot) {
        Item item = item(Identifier.parse(id));
        if (item == null) { Main.say("unknown item " + id); return; }
        p.setItemSlot(slot, new ItemStack(item, count));
        Main.say(p.getGameProfile().name() + " holds " + p.getItemBySlot(slot) + " in " + slot.name().toLowerCase());
    }

    /** The item of that id (an unknown minecraft: id is a plain vanilla item), or null. */
    public static Item item(Identifier key) {
        Item item = BuiltInRegistries.ITEM.getValue(key);
        // An unknown minecraft: id is registered here on first use, unlike Minecraft, whose item
        // registry is frozen once the game is running and takes no new items.
        if (item == null && key.namespace().equals("minecraft")) {
            ResourceKey<Item> k = ResourceKey.create(Registries.ITEM, key);
            item = Registry.register(BuiltInRegistries.ITEM, k, new Item(new Item.Properties().setId(k)));
        }
        return item;
    }

    /** Moves the player and, when given, turns their look (yaw, pitch in degrees). */
    void tp(ServerPlayer p, String[] to) {
        p.setPos(Double.parseDouble(to[0]), Double.parseDouble(to[1]), Double.parseDouble(to[2]));
        if (to.length > 4) { p.setYRot(Float.parseFloat(to[3])); p.setXRot(Float.parseFloat(to[4])); }
        Main.say("Teleported " + p.getGameProfile().name() + " to " + p.position() + " looking " + p.getYRot() + " " + p.getXRot());
    }

    /** Explosion knockback: added to the entity's delta movement. */
    void push(Entity e, double dx, double dy, double dz) {
        e.setDeltaMovement(e.getDeltaMovement().add(dx, dy, dz));
        Main.say("#" + e.getId() + " knocked by " + new Vec3(dx, dy, dz));
    }

    /**
     * Writes every entity but the players to world/entities.json, unloads the level and reads them
     * back, each made by its type's factory; the players stay.
     */
    void save() {
        // Entities go to one JSON file, unlike Minecraft, which stores them as NBT in region
        // files.
        int n = writeEntities();
        for (Entity e : level.entityList()) if (!(e instanceof Player)) e.setRemoved(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        loader.levelUnload(level);
        readEntities();
        Main.say("saved " + n + " entities to " + ENTITIES + " and loaded them again");
    }

    /** Writes every entity but the players to world/entities.json; the number written. */
    private int writeEntities() {
        JsonArray all = new JsonArray();
        for (Entity e : level.entityList()) {
            if (e instanceof Player) continue;
            SavedValues v = new SavedValues(new JsonObject());
            v.putString("id", typeName(e));
            e.saveWithoutId(v);
            all.add(v.json);
        }
        try {
            Files.createDirectories(ENTITIES.getParent());
            Files.writeString(ENTITIES, new GsonBuilder().setPrettyPrinting().create().toJson(all));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return all.size();
    }

    /** Reads world/entities.json back into the level, each entity made by its type's factory and given a new id. */
    private void readEntities() {
        JsonArray read;
        try {
            read = JsonParser.parseString(Files.readString(ENTITIES)).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement saved : read) {
            SavedValues v = new SavedValues(saved.getAsJsonObject());
            Entity e = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(v.getStringOr("id", ""))).create(level);
            e.load(v);
            level.addFreshEntity(e);
            reported.add(e.getId());
        }
    }

    void use(ServerPlayer p, Entity target) {
        if (!loader.interact(p, target)) Main.say("nothing happens");
    }

    void breakBlock(ServerPlayer p, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || !loader.beforeBreak(level, pos)) { Main.say("nothing broken at " + pos); return; }
        level.destroyBlock(pos);
        loader.afterBreak(level, pos, state, p);
        Main.say(state.name() + " at " + pos + " broken");
    }

    /** The block there becomes that one in place, as the setblock command does: nothing is broken. */
    void setBlock(BlockPos pos, String name) {
        // Only air, stone and stone slab can be named here, unlike the setblock command, which
        // takes any block.
        BlockState state = java.util.stream.Stream.of(BlockState.AIR, BlockState.STONE, BlockState.STONE_SLAB).filter(s -> s.name().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown block " + name));
        level.setBlock(pos, state);
        Main.say("Changed the block at " + pos + " to " + name);
    }

    void stop() {
        loader.serverStopping(this);
        for (ServerPlayer p : List.copyOf(getPlayerList().getPlayers())) leave(p, Component.literal("Server closed"));
        writeEntities();
        loader.levelUnload(level);
        Main.say("server stopped");
    }

    static String typeName(Entity e) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        return id == null ? e.getClass().getSimpleName() : id.toString();
    }

    void status() {
        for (ServerPlayer p : getPlayerList().getPlayers()) {
            StringBuilder s = new StringBuilder(p.getGameProfile().name() + " #" + p.getId() + " at " + p.position() + " health " + p.getHealth()
                    + " food " + p.getFoodData().getFoodLevel() + (p.getAbilities().invulnerable ? " invulnerable" : "") + (p.isInvisible() ? " invisible" : ""));
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (!p.getItemBySlot(slot).isEmpty()) s.append(' ').append(slot.name().toLowerCase()).append('=').append(p.getItemBySlot(slot));
            }
            Main.say(s.toString());
        }
        for (Entity e : level.entityList()) {
            if (e instanceof ServerPlayer) continue;
            Main.say("#" + e.getId() + " " + typeName(e) + " at " + e.position() + " data " + e.getEntityData());
        }
        client.status();
    }

    /** A player's connection; a disconnect logs them out. */
    private final class Connection extends ServerGamePacketListenerImpl {
        Connection(ServerPlayer player) { super(player); }

        @Override
        public void disconnect(Component reason) { leave(player, reason); }
    }
}
