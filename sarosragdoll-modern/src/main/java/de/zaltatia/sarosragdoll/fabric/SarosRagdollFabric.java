/*
 * Sets up the mod's common side once at startup. It registers the ragdoll entity type and the
 * first aid kit item in the built-in registries and keeps them in static fields on
 * SarosRagdollMod. It then adds the kit to the combat tab and loads the config and the native
 * physics library. Last, it wires Fabric events to the mod's handlers. Physics steps at the start
 * of each server tick and is woken around broken blocks. Per-level physics worlds are dropped when
 * their level unloads, and at server stop they are cleared together with grab state. Joining
 * players get their data and the respawn timer, and leaving players go through the leave
 * procedure.
 */
package de.zaltatia.sarosragdoll.fabric;

import de.zaltatia.sarosragdoll.ModConfig;
import de.zaltatia.sarosragdoll.Ragdolldata;
import de.zaltatia.sarosragdoll.SarosRagdollMod;
import de.zaltatia.sarosragdoll.command.CommandInstantRagdoll;
import de.zaltatia.sarosragdoll.command.RespawnCommand;
import de.zaltatia.sarosragdoll.command.ReviveCommand;
import de.zaltatia.sarosragdoll.command.SpawnRagdollCommand;
import de.zaltatia.sarosragdoll.handlers.PlayerDamageHandler;
import de.zaltatia.sarosragdoll.handlers.PlayerInteractionHandler;
import de.zaltatia.sarosragdoll.handlers.PlayerJoinHandler;
import de.zaltatia.sarosragdoll.item.ItemFirstaidkit;
import de.zaltatia.sarosragdoll.network.NetworkHandler;
import de.zaltatia.sarosragdoll.procedure.ProcedureRagdollKillOnLeave;
import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;
import de.zaltatia.sarosragdoll.ragdoll.physics.NativeInstaller;
import de.zaltatia.sarosragdoll.ragdoll.physics.PhysicsTickHandler;
import de.zaltatia.sarosragdoll.ragdoll.physics.PhysicsWorlds;
import de.zaltatia.sarosragdoll.ragdoll.physics.RagdollGrabManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLevelEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Fabric {@link ModInitializer}. Registers the ragdoll entity type and the
 * first aid kit item, loads config and the native physics library, and hooks
 * up events and commands.
 */
public class SarosRagdollFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // ── Register entity type ──
        ResourceKey<EntityType<?>> ragdollKey = ResourceKey.create(
                net.minecraft.core.registries.Registries.ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("saros_ragdoll", "ragdoll"));
        // The registered type lands in SarosRagdollMod.RAGDOLL, which the client initializer later
        // hands to the renderer registry. updateInterval(1) sends position updates to tracking
        // clients every tick, and the tracking range is counted in chunks.
        SarosRagdollMod.RAGDOLL = Registry.register(BuiltInRegistries.ENTITY_TYPE, ragdollKey,
                EntityType.Builder.of(RagdollEntity::new, MobCategory.MISC)
                        .sized(1f, 1f).clientTrackingRange(8).updateInterval(1).build(ragdollKey));

        // ── Register item ──
        ResourceKey<Item> kitKey = ResourceKey.create(
                net.minecraft.core.registries.Registries.ITEM,
                Identifier.fromNamespaceAndPath("saros_ragdoll", "firstaidkit"));
        // setId gives the item's properties the same key the item is registered under.
        SarosRagdollMod.FIRSTAIDKIT = Registry.register(BuiltInRegistries.ITEM, kitKey,
                new ItemFirstaidkit(new Item.Properties().setId(kitKey)));

        // ── Creative tab ──
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(output ->
                output.accept(new ItemStack(SarosRagdollMod.FIRSTAIDKIT),
                        CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS));

        // ── Config ──
        ModConfig.load();

        // ── Load the native physics library ──
        NativeInstaller.load();
        // warmUp only runs when the native library actually loaded, so a failed load skips it here
        // instead of calling into missing native code.
        if (NativeInstaller.isLoaded()) NativeInstaller.warmUp();

        NetworkHandler.initServer();
        Ragdolldata.init();

        // ── Events ──
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(PlayerDamageHandler::allowDamage);

        // Fires on both logical sides. Only server-side clicks by a ServerPlayer try a revive.
        // SUCCESS ends the interaction when the revive went through; PASS leaves the click to
        // other handlers and to vanilla behaviour.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (!world.isClientSide() && player instanceof ServerPlayer sp
                    && PlayerInteractionHandler.tryReviveByClick(sp, entity))
                return InteractionResult.SUCCESS;
            return InteractionResult.PASS;
        });

        // Wake physics near a broken block.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Only server levels have physics worlds to wake, so block breaks on the client side
            // are ignored.
            if (world instanceof ServerLevel level) PhysicsTickHandler.wakeNear(level, pos);
        });

        // Physics tick loop
        ServerTickEvents.START_SERVER_TICK.register(PhysicsTickHandler::onServerTick);

        // Remove each level's physics world when the level unloads.
        ServerLevelEvents.UNLOAD.register((server, world) -> PhysicsWorlds.removeServer(world));
        // These managers are reached through static calls, so clearing them here keeps grabs and
        // physics worlds from carrying over into a later server in the same process.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            RagdollGrabManager.clear();
            PhysicsWorlds.clear();
        });

        // ── Commands ──
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            SpawnRagdollCommand.register(dispatcher);
            CommandInstantRagdoll.register(dispatcher);
            RespawnCommand.register(dispatcher);
            ReviveCommand.register(dispatcher);
        });

        // ── Player join ──
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.player;
            // Runs before the config sync and the join handler, so the player's ragdoll data is
            // set up first.
            Ragdolldata.onJoin(player);

            // Sync config to joining player
            NetworkHandler.sendToPlayer(player, NetworkHandler.SYNC_CONFIG,
                    buf -> buf.writeInt(ModConfig.RESPAWN_TIMER.get()));

            PlayerJoinHandler.onJoin(player);
        });

        // Disconnect cleanup
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Runs on every disconnect, with the leaving player's handler.
            ProcedureRagdollKillOnLeave.onLeave(handler.player);
        });

        SarosRagdollMod.LOG.info("Saros Player Ragdoll (Fabric) initialized.");
    }
}
