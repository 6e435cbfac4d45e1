/*
 * Registers the ragdoll entity type and the first aid kit item, connects Forge events to the mod's
 * handlers, and loads the config when the mod is constructed. The constructor attaches the
 * deferred registers and common setup to the mod bus, and each gameplay listener to its own event
 * bus. commonSetup later copies the registered objects into the static RAGDOLL and FIRSTAIDKIT
 * fields and starts networking, native physics and the data file. Most listeners keep only
 * server-side levels or players and pass them to a handler.
 */
package de.zaltatia.sarosragdoll;

import de.zaltatia.sarosragdoll.command.CommandInstantRagdoll;
import de.zaltatia.sarosragdoll.command.RespawnCommand;
import de.zaltatia.sarosragdoll.command.ReviveCommand;
import de.zaltatia.sarosragdoll.command.SpawnRagdollCommand;
import de.zaltatia.sarosragdoll.forge.SarosRagdollClient;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(SarosRagdollMod.MODID)
public final class SarosRagdollMod {
    public static final String MODID = "saros_ragdoll";
    public static final Logger LOG   = LoggerFactory.getLogger(MODID);

    /**
     * Null until commonSetup copies the registered entity type into it, so code that runs before
     * setup must use RAGDOLL_TYPE instead.
     */
    public static EntityType<RagdollEntity> RAGDOLL;
    public static Item FIRSTAIDKIT;

    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /**
     * Ragdolls use a one-by-one block box, a client tracking range of 8, and an update interval of
     * 1, so their position is sent to clients every tick.
     */
    public static final RegistryObject<EntityType<RagdollEntity>> RAGDOLL_TYPE =
            ENTITIES.register("ragdoll", () -> EntityType.Builder
                    .<RagdollEntity>of(RagdollEntity::new, MobCategory.MISC)
                    .sized(1.0f, 1.0f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE,
                            Identifier.fromNamespaceAndPath(MODID, "ragdoll"))));

    public static final RegistryObject<Item> FIRSTAIDKIT_ITEM =
            ITEMS.register("firstaidkit", () -> new ItemFirstaidkit(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "firstaidkit")))));

    public SarosRagdollMod(FMLJavaModLoadingContext context) {
        BusGroup modBus = context.getModBusGroup();
        ENTITIES.register(modBus);
        ITEMS.register(modBus);
        FMLCommonSetupEvent.getBus(modBus).addListener(SarosRagdollMod::commonSetup);
        BuildCreativeModeTabContentsEvent.BUS.addListener(SarosRagdollMod::addCreative);
        LivingHurtEvent.BUS.addListener(SarosRagdollMod::onDamage);
        BlockEvent.BreakEvent.BUS.addListener(SarosRagdollMod::onBlockBreak);
        TickEvent.ServerTickEvent.Post.BUS.addListener(SarosRagdollMod::onServerTick);
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(SarosRagdollMod::onLogin);
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(SarosRagdollMod::onLogout);
        PlayerInteractEvent.EntityInteractSpecific.BUS.addListener(SarosRagdollMod::onInteract);
        RegisterCommandsEvent.BUS.addListener(SarosRagdollMod::onCommands);
        LevelEvent.Unload.BUS.addListener(SarosRagdollMod::onLevelUnload);
        ServerStoppingEvent.BUS.addListener(SarosRagdollMod::onServerStopping);
        // Loading here, during construction, makes the config values ready before common setup,
        // login and tick handlers read them.
        ModConfig.load();
        // Client-only setup runs only on the physical client, so a dedicated server never touches
        // it.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SarosRagdollClient.init(modBus);
        }
    }

    private static void commonSetup(FMLCommonSetupEvent e) {
        RAGDOLL   = RAGDOLL_TYPE.get();
        FIRSTAIDKIT = FIRSTAIDKIT_ITEM.get();
        NetworkHandler.init();
        // Load and warm up the native physics runtime once during setup.
        NativeInstaller.load();
        // Warm-up is skipped when the native runtime failed to load.
        if (NativeInstaller.isLoaded()) NativeInstaller.warmUp();
        Ragdolldata.init();
        LOG.info("Saros Player Ragdoll (Forge) initialized.");
    }

    private static void addCreative(BuildCreativeModeTabContentsEvent e) {
        if (e.getTabKey() == CreativeModeTabs.COMBAT) {
            e.accept(FIRSTAIDKIT_ITEM.get());
        }
    }

    private static boolean onDamage(LivingHurtEvent e) {
        // The listener's boolean result is the event's cancel flag, so the hurt event is cancelled
        // exactly when allowDamage returns false.
        return !PlayerDamageHandler.allowDamage(e.getEntity(), e.getSource(), e.getAmount());
    }

    private static void onBlockBreak(BlockEvent.BreakEvent e) {
        // Breaking a block can remove support under a resting ragdoll, so nearby physics is woken;
        // client levels are ignored.
        if (e.getLevel() instanceof ServerLevel sl) PhysicsTickHandler.wakeNear(sl, e.getPos());
    }

    private static void onServerTick(TickEvent.ServerTickEvent.Post e) {
        PhysicsTickHandler.onServerTick(e.server());
    }

    private static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) {
            Ragdolldata.onJoin(sp);
            // The payload is a single int, the server's current RESPAWN_TIMER value.
            NetworkHandler.sendToPlayer(sp, NetworkHandler.SYNC_CONFIG,
                    buf -> buf.writeInt(ModConfig.RESPAWN_TIMER.get()));
            PlayerJoinHandler.onJoin(sp);
        }
    }
    private static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        ProcedureRagdollKillOnLeave.onLeave(e.getEntity());
    }

    private static boolean onInteract(PlayerInteractEvent.EntityInteractSpecific e) {
        // The && chain returns false on the client side and for players that are not ServerPlayer
        // without calling the handler. Otherwise the handler's result decides whether the
        // interaction is cancelled.
        return !e.getLevel().isClientSide()
                && e.getEntity() instanceof ServerPlayer sp
                && PlayerInteractionHandler.tryReviveByClick(sp, e.getTarget());
    }

    private static void onCommands(RegisterCommandsEvent e) {
        SpawnRagdollCommand.register(e.getDispatcher());
        CommandInstantRagdoll.register(e.getDispatcher());
        RespawnCommand.register(e.getDispatcher());
        ReviveCommand.register(e.getDispatcher());
    }

    private static void onLevelUnload(LevelEvent.Unload e) {
        // Only server levels have physics worlds to remove, so other levels are ignored.
        if (e.getLevel() instanceof ServerLevel sl) PhysicsWorlds.removeServer(sl);
    }

    private static void onServerStopping(ServerStoppingEvent e) {
        // Clear server-side grab and physics state.
        RagdollGrabManager.clear();
        PhysicsWorlds.clear();
    }
}
