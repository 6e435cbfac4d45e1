/*
 * Wires the mod into NeoForge. The constructor reads the config and adds mod-bus listeners for
 * registration, setup, payloads and the creative tab. It also adds game-bus listeners for damage,
 * revive clicks, block breaks, ticks, logins, logouts, commands, level unloads and server stop.
 * Registration fills SarosRagdollMod's RAGDOLL and FIRSTAIDKIT fields inside supplier lambdas, so
 * those fields stay unset until the registry runs them. Setup loads the native physics library
 * before Ragdolldata starts.
 */
package de.zaltatia.sarosragdoll.neoforge;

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

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * NeoForge start: registers the ragdoll entity type and the first aid kit, loads config and the
 * native physics library, and hooks up events, commands and the payload, as SarosRagdollMod does
 * on Forge.
 */
@Mod(SarosRagdollMod.MODID)
public final class SarosRagdollNeoForge {

    public SarosRagdollNeoForge(IEventBus modBus, Dist dist) {
        modBus.addListener(RegisterEvent.class, SarosRagdollNeoForge::register);
        modBus.addListener(FMLCommonSetupEvent.class, e -> {
            NativeInstaller.load();
            // warmUp runs only when the library loaded; a failed load skips it, and
            // Ragdolldata.init still runs.
            if (NativeInstaller.isLoaded()) NativeInstaller.warmUp();
            Ragdolldata.init();
            SarosRagdollMod.LOG.info("Saros Player Ragdoll (NeoForge) initialized.");
        });
        // The registrar handed to NetworkHandler carries the version string "1".
        modBus.addListener(RegisterPayloadHandlersEvent.class, e -> NetworkHandler.register(e.registrar("1")));
        modBus.addListener(BuildCreativeModeTabContentsEvent.class, e -> {
            // The kit appears in the combat tab, read from the field that the registry supplier
            // set.
            if (e.getTabKey() == CreativeModeTabs.COMBAT) e.accept(SarosRagdollMod.FIRSTAIDKIT);
        });

        IEventBus game = NeoForge.EVENT_BUS;
        game.addListener(LivingIncomingDamageEvent.class, e -> {
            // allowDamage returns false both for an already downed player and when it downs one,
            // so cancelling stops that hit from lowering health.
            if (!PlayerDamageHandler.allowDamage(e.getEntity(), e.getSource(), e.getAmount())) e.setCanceled(true);
        });
        // Only the server side revives; the click is consumed when the revive succeeded.
        game.addListener(PlayerInteractEvent.EntityInteractSpecific.class, e -> {
            if (!e.getLevel().isClientSide() && e.getEntity() instanceof ServerPlayer sp
                    && PlayerInteractionHandler.tryReviveByClick(sp, e.getTarget())) e.setCanceled(true);
        });
        game.addListener(BlockEvent.BreakEvent.class, e -> {
            // Breaking a block in a server level wakes the physics near its position.
            if (e.getLevel() instanceof ServerLevel sl) PhysicsTickHandler.wakeNear(sl, e.getPos());
        });
        // Physics steps once per server tick, in the Post phase after the tick's other work.
        game.addListener(ServerTickEvent.Post.class, e -> PhysicsTickHandler.onServerTick(e.getServer()));
        game.addListener(PlayerEvent.PlayerLoggedInEvent.class, e -> {
            if (e.getEntity() instanceof ServerPlayer sp) {
                Ragdolldata.onJoin(sp);
                // Sends the server's RespawnTimer to the joining client as a single int, after the
                // data join and before the join handler.
                NetworkHandler.sendToPlayer(sp, NetworkHandler.SYNC_CONFIG, buf -> buf.writeInt(ModConfig.RESPAWN_TIMER.get()));
                PlayerJoinHandler.onJoin(sp);
            }
        });
        // Runs for every logged-out player entity; unlike login, there is no ServerPlayer check.
        game.addListener(PlayerEvent.PlayerLoggedOutEvent.class, e -> ProcedureRagdollKillOnLeave.onLeave(e.getEntity()));
        game.addListener(RegisterCommandsEvent.class, e -> {
            // Registers saros_spawn_ragdoll, instantragdoll, respawn and ReviveCommand's commands
            // each time the event fires.
            SpawnRagdollCommand.register(e.getDispatcher());
            CommandInstantRagdoll.register(e.getDispatcher());
            RespawnCommand.register(e.getDispatcher());
            ReviveCommand.register(e.getDispatcher());
        });
        game.addListener(LevelEvent.Unload.class, e -> {
            // Unloading a server level drops its physics world.
            if (e.getLevel() instanceof ServerLevel sl) PhysicsWorlds.removeServer(sl);
        });
        game.addListener(ServerStoppingEvent.class, e -> {
            // On server stop, the grab state and every physics world are cleared.
            RagdollGrabManager.clear();
            PhysicsWorlds.clear();
        });

        // Config loads during construction, before any listener above can fire.
        ModConfig.load();
        // Client-only setup runs only in the client distribution.
        if (dist == Dist.CLIENT) SarosRagdollClient.init(modBus);
    }

    /** RAGDOLL_TYPE and FIRSTAIDKIT_ITEM of SarosRagdollMod find what is registered here by its id. */
    private static void register(RegisterEvent e) {
        ResourceKey<EntityType<?>> ragdoll = ResourceKey.create(Registries.ENTITY_TYPE, id("ragdoll"));
        // The supplier builds the type and also stores it in SarosRagdollMod.RAGDOLL; the type is
        // 1×1, tracked within 8 chunks and updated every tick.
        e.register(Registries.ENTITY_TYPE, ragdoll.location(), () -> SarosRagdollMod.RAGDOLL = EntityType.Builder
                .of(RagdollEntity::new, MobCategory.MISC).sized(1f, 1f).clientTrackingRange(8).updateInterval(1).build(ragdoll));
        ResourceKey<Item> kit = ResourceKey.create(Registries.ITEM, id("firstaidkit"));
        // setId(kit) gives the properties the item's registry key before the item is built.
        e.register(Registries.ITEM, kit.location(), () -> SarosRagdollMod.FIRSTAIDKIT = new ItemFirstaidkit(new Item.Properties().setId(kit)));
    }

    /**
     * Builds an identifier in the mod's namespace; for example, "ragdoll" becomes MODID:ragdoll.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(SarosRagdollMod.MODID, path);
    }
}
