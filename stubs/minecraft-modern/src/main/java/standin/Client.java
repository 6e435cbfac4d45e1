// The stand-in game's client: the first player's copy of the level, its screen, camera and keys.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The client of the first player to join: its copy of the level, the local player, the screen,
 * the camera and the key bindings. Each tick it takes the server's view (position and synched data
 * of each entity it tracks), ticks its copies and its screen, then the loader's client tick.
 */
public final class Client extends Minecraft {
    /** The key bindings; the mod's keys join them through the loader. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Server server;
    private String localName;
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    Client(Server server) { this.server = server; }

    /** The first name to join is the one this client plays. */
    boolean claims(String name) {
        if (localName == null) localName = name;
        return localName.equalsIgnoreCase(name);
    }

    boolean isPlayedBy(ServerPlayer p) { return player != null && player.getUUID().equals(p.getUUID()); }

    ServerPlayer serverPlayer() { return player == null ? null : server.getPlayerList().getPlayer(player.getUUID()); }

    void connect(ServerPlayer sp) {
        level = new ClientLevel(sp.level().terrain());
        connection = new ClientPacketListener();
        spawnLocal(sp);
        Main.say("client: joined as " + sp.getGameProfile().name());
    }

    /** A fresh local player for the server player (on joining and on respawn). */
    void spawnLocal(ServerPlayer sp) {
        if (player != null) player.remove(Entity.RemovalReason.DISCARDED);
        player = new LocalPlayer(level, sp.getGameProfile());
        player.setId(sp.getId());
        level.addFreshEntity(player);
        setCameraEntity(player);
        sync(sp);
    }

    void disconnect(Component reason) {
        setScreen(null);
        player = null;
        level = null;
        connection = null;
        setCameraEntity(null);
        Main.say("client: disconnected: " + reason.getString());
    }

    void tick() {
        ServerPlayer sp = serverPlayer();
        if (sp != null) sync(sp);
        if (level != null) for (Entity e : level.entityList()) if (e != player) e.tick();
        if (screen != null) screen.tick();
        server.loader.clientTick(this);
    }

    /** What the server sends each tick: the local player's state, the tracked entities and the tab list. */
    private void sync(ServerPlayer sp) {
        player.setOldPosAndRot();
        player.setPos(sp.getX(), sp.getY(), sp.getZ());
        player.setYRot(sp.getYRot());
        player.setXRot(sp.getXRot());
        player.setHealth(sp.getHealth());
        player.setInvisible(sp.isInvisible());
        player.getAbilities().invulnerable = sp.getAbilities().invulnerable;
        player.permissionSet = sp.permissions();
        Set<Integer> seen = new HashSet<>();
        for (Entity e : sp.level().entityList()) {
            if (e instanceof Player || !Net.tracks(sp, e)) continue;
            Entity copy = level.getEntity(e.getId());
            if (copy == null) {
                copy = e.getType().create(level);
                copy.setId(e.getId());
                copy.setPos(e.getX(), e.getY(), e.getZ());
                level.addFreshEntity(copy);
            }
            copy.setOldPosAndRot();
            copy.setPos(e.getX(), e.getY(), e.getZ());
            copy.setYRot(e.getYRot());
            copy.setInvisible(e.isInvisible());
            copy.getEntityData().copyFrom(e.getEntityData());
            seen.add(e.getId());
        }
        for (Entity copy : level.entityList()) if (copy != player && !seen.contains(copy.getId())) copy.discard();
        connection.players.clear();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            Identifier skin = Identifier.withDefaultNamespace("skins/" + p.getGameProfile().name().toLowerCase());
            connection.players.add(new PlayerInfo(p.getGameProfile(), new PlayerSkin(new PlayerSkin.Texture(skin), PlayerModelType.WIDE)));
        }
    }

    @Override
    public void setScreen(Screen next) {
        Screen old = screen;
        super.setScreen(next);
        if (next != null) Main.say("screen opened: " + describe(next));
        else if (old != null) Main.say("screen closed: " + old.getTitle().getString());
    }

    /** The title and everything one frame of the screen draws. */
    static String describe(Screen s) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        s.extractRenderState(g, 0, 0, 0f);
        return s.getTitle().getString() + " | " + String.join(" | ", g.drawn);
    }

    void click(String label) {
        if (screen == null) { Main.say("no screen open"); return; }
        for (Button b : screen.renderables()) {
            if (b.getMessage().getString().startsWith(label)) {
                Main.say("clicked [" + b.getMessage().getString() + "]");
                b.onPress();
                return;
            }
        }
        Main.say("no button " + label + " on " + screen.getTitle().getString());
    }

    void key(String name, boolean down) {
        if (name.equals("escape")) {
            if (screen == null) Main.say("no screen open");
            else if (screen.shouldCloseOnEsc()) setScreen(null);
            else Main.say("Esc: " + screen.getTitle().getString() + " stays open");
            return;
        }
        for (KeyMapping k : keyMappings) {
            if (k.getName().endsWith("." + name)) {
                k.setDown(down);
                Main.say("key " + k.getName() + (down ? " down" : " up"));
                return;
            }
        }
        Main.say("no key " + name);
    }

    /**
     * One frame, half way between the last two ticks, in world coordinates: each entity with a
     * renderer that the camera does not cull by distance is drawn once and what it submits is
     * printed, each model part with the centre of its box in the world and its rotation.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void render() {
        if (level == null) { Main.say("no level to render"); return; }
        for (Entity e : level.entityList()) {
            EntityRendererProvider provider = EntityRenderers.PROVIDERS.get(e.getType());
            if (provider == null || !e.shouldRenderAtSqrDistance(e.distanceToSqr(getCameraEntity()))) continue;
            EntityRenderer r = renderers.computeIfAbsent(e.getType(), t -> provider.create(new EntityRendererProvider.Context()));
            EntityRenderState state = r.createRenderState();
            r.extractRenderState(e, state, 0.5f);
            PoseStack pose = new PoseStack();
            pose.translate((float) state.x, (float) state.y, (float) state.z);
            List<String> parts = new ArrayList<>();
            SubmitNodeCollector frame = (part, poseStack, type, light, overlay, sprite) -> {
                Vector3f at = poseStack.pose().transformPosition(new Vector3f(part.centre()).div(16f));
                Quaternionf rot = poseStack.pose().getNormalizedRotation(new Quaternionf());
                parts.add(String.format(Locale.ROOT, "  %s at %.2f %.2f %.2f rotation %.2f %.2f %.2f %.2f light %d %s %s",
                        part.name(), at.x, at.y, at.z, rot.x, rot.y, rot.z, rot.w, light, type.name(), type.texture()));
            };
            r.submit(state, pose, frame, new CameraRenderState());
            Main.say("render #" + e.getId() + " " + Server.typeName(e) + ": " + parts.size() + " parts");
            parts.forEach(Main::say);
        }
    }

    void status() {
        Main.say("screen: " + (screen == null ? "none" : describe(screen)));
        Entity cam = getCameraEntity();
        Main.say("camera: " + (cam == null ? "none" : cam == player ? "the player" : "#" + cam.getId() + " " + Server.typeName(cam)));
    }
}
