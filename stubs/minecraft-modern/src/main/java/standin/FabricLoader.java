// The stand-in game's Fabric loader: starts the entry points fabric.mod.json names and fires Fabric API's callbacks.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLevelEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;

/** Fabric: the main, then the client entry points fabric.mod.json names, and Fabric API's callbacks. */
final class FabricLoader implements Loader {

    @Override
    public void load(Client client) {
        // Only the first fabric.mod.json on the classpath is read, so a single mod loads, whereas
        // Fabric Loader loads every mod it finds.
        URL json = ClassLoader.getSystemResource("fabric.mod.json");
        if (json == null) throw new IllegalStateException("no fabric.mod.json on the classpath");
        try (InputStreamReader in = new InputStreamReader(json.openStream(), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            List<String> started = new ArrayList<>();
            for (String kind : List.of("main", "client")) {
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                for (JsonElement e : entrypoints.getAsJsonArray(kind)) {
                    // Each entry point must be a plain class-name string; Fabric also accepts
                    // objects naming an adapter and a value, and method or field references, which
                    // this loader does not handle.
                    Object entry = Class.forName(e.getAsString()).getConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) entry).onInitialize();
                    else ((ClientModInitializer) entry).onInitializeClient();
                    started.add(e.getAsString());
                }
            }
            client.keyMappings.addAll(KeyMappingHelper.REGISTERED);
            Main.say("fabric: loaded mod " + mod.get("id").getAsString() + " (" + String.join(", ", started) + ")");
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("fabric: the mod failed to load", e);
        }
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Listeners always get an empty build context and the INTEGRATED selection, whereas Fabric
        // passes the server's registry context and the environment it actually runs in.
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, new CommandBuildContext() {}, Commands.CommandSelection.INTEGRATED));
    }

    @Override
    public void creativeTab(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) {
        CreativeModeTabEvents.modifyOutputEvent(tab).listeners().forEach(l -> l.modifyOutput(output));
    }

    @Override
    public boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        return ServerLivingEntityEvents.ALLOW_DAMAGE.listeners().stream().allMatch(l -> l.allowDamage(entity, source, amount));
    }

    /** The first callback that does not PASS takes the click. */
    @Override
    public boolean interact(ServerPlayer player, Entity target) {
        return UseEntityCallback.EVENT.listeners().stream().anyMatch(l ->
                l.interact(player, player.level(), InteractionHand.MAIN_HAND, target, new EntityHitResult()) != InteractionResult.PASS);
    }

    @Override
    public void afterBreak(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        // The block entity argument is always null here; Fabric passes the broken block's entity
        // when it had one.
        PlayerBlockBreakEvents.AFTER.listeners().forEach(l -> l.afterBlockBreak(level, player, pos, state, null));
    }

    @Override
    public void serverTickStart(MinecraftServer server) { ServerTickEvents.START_SERVER_TICK.listeners().forEach(l -> l.onStartTick(server)); }

    @Override
    public void clientTick(Minecraft client) { ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(client)); }

    @Override
    public void login(ServerPlayer player) {
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(player.connection, new PacketSender() {}, player.getServer()));
    }

    @Override
    public void logout(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(player.connection, player.getServer()));
    }

    @Override
    public void levelUnload(ServerLevel level) { ServerLevelEvents.UNLOAD.listeners().forEach(l -> l.onLevelUnload(level.getServer(), level)); }

    @Override
    public void serverStopping(MinecraftServer server) { ServerLifecycleEvents.SERVER_STOPPING.listeners().forEach(l -> l.onServerStopping(server)); }
}
