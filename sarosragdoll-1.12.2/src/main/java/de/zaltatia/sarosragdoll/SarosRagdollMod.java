/*
 * Sets up a Forge mod: the constructor queues a GUI stylesheet for preloading, but only on the
 * client. preInit then wires up the rest: it subscribes this instance so the registry and model
 * methods below get called, runs the file and network setup, opens the "saros" channel and
 * attaches the gameplay event handlers. init runs the Ragdolldata step. Each server start
 * registers four commands. The first-aid kit item is registered here, and its model too, on the
 * client only.
 */
package de.zaltatia.sarosragdoll;

import de.zaltatia.sarosragdoll.acsgui.gui;
import de.zaltatia.sarosragdoll.command.CommandInstantRagdoll;
import de.zaltatia.sarosragdoll.command.CustomCommand;
import de.zaltatia.sarosragdoll.command.RespawnCommand;
import de.zaltatia.sarosragdoll.command.ReviveCommand;
import de.zaltatia.sarosragdoll.handlers.PlayerDamageHandler;
import de.zaltatia.sarosragdoll.handlers.PlayerInteractionHandler;
import de.zaltatia.sarosragdoll.handlers.PlayerJoinHandler;
import de.zaltatia.sarosragdoll.handlers.RagdollGrabBlocker;
import de.zaltatia.sarosragdoll.handlers.VehicleCollisionDamageHandler;
import de.zaltatia.sarosragdoll.item.ItemFirstaidkit;
import de.zaltatia.sarosragdoll.network.NetworkHandler;
import de.zaltatia.sarosragdoll.network.PacketOpenGui;
import de.zaltatia.sarosragdoll.network.PacketOpenGuiHandler;
import de.zaltatia.sarosragdoll.procedure.ProcedureRagdollKillOnLeave;
import de.zaltatia.sarosragdoll.proxy.CommonProxy;

import fr.aym.acsguis.api.ACsGuiApi;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The dependencies string asks FML to load this mod before the mod with id dynamxmod, when that
 * mod is present.
 */
@Mod(modid = SarosRagdollMod.MODID, version = SarosRagdollMod.VERSION, name = "Saros Ragdoll Mod", dependencies = "before: dynamxmod")
public class SarosRagdollMod {
	public static final String MODID = "saros_ragdoll";
	public static final String VERSION = "1.0.0";
	/**
	 * This is created when FML builds the mod object, so it already exists when preInit calls into
	 * it.
	 */
	Dateiverwaltung dateiverwaltung = new Dateiverwaltung();
	private ProcedureRagdollKillOnLeave procedureRagdollKillOnLeave;

	/**
	 * FML fills this with the single loaded instance of this mod.
	 */
	@Mod.Instance(MODID)
	public static SarosRagdollMod instance;

	/**
	 * FML chooses which named proxy class to create from the side the game runs on.
	 */
	@SidedProxy(clientSide = "de.zaltatia.sarosragdoll.proxy.ClientProxy", serverSide = "de.zaltatia.sarosragdoll.proxy.ServerProxy")
	public static CommonProxy proxy;

	/**
	 * This stays null until preInit creates the channel.
	 */
	public static SimpleNetworkWrapper network;

    public SarosRagdollMod() {
        // The side check is needed because setupClient is client-only; calling it on a dedicated
        // server would hit a method that does not exist there.
        if (FMLCommonHandler.instance().getSide().isClient()) {
            setupClient();
        }
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Registering here, before the registry events fire, is what lets the @SubscribeEvent
        // methods of this class run at all.
        MinecraftForge.EVENT_BUS.register(this);
		dateiverwaltung.preInit(event);
		NetworkHandler.init();
		// This channel is separate from whatever NetworkHandler.init sets up.
		network = NetworkRegistry.INSTANCE.newSimpleChannel("saros");
		// Discriminator 0 must stay unique on this channel, and Side.CLIENT means the handler runs
		// on the client for packets the server sends.
		network.registerMessage(PacketOpenGuiHandler.class, PacketOpenGui.class, 0, Side.CLIENT);
		MinecraftForge.EVENT_BUS.register(new PlayerInteractionHandler());
		MinecraftForge.EVENT_BUS.register(new PlayerJoinHandler());
		MinecraftForge.EVENT_BUS.register(new PlayerDamageHandler());
		MinecraftForge.EVENT_BUS.register(new RagdollGrabBlocker());
		MinecraftForge.EVENT_BUS.register(new VehicleCollisionDamageHandler());
		// It is kept in a field so the same instance lives on after its own preInit call.
		procedureRagdollKillOnLeave = new ProcedureRagdollKillOnLeave();
		procedureRagdollKillOnLeave.preInit(event);
    }

	@SideOnly(Side.CLIENT)
	private static void setupClient() {
		ACsGuiApi.registerStyleSheetToPreload(gui.RESOURCE_LOCATION);
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		// Creates InstantRagdollData.protected and appends each login to it.
		new Ragdolldata().init(event);
	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
	}

	@Mod.EventHandler
	public void serverLoad(FMLServerStartingEvent event) {
		// Commands are registered again on every server start, so each server gets fresh command
		// objects.
		event.registerServerCommand(new CommandInstantRagdoll());
		event.registerServerCommand(new CustomCommand());
		event.registerServerCommand(new RespawnCommand());
		event.registerServerCommand(new ReviveCommand());
	}

	@SubscribeEvent
	public void registerBlocks(RegistryEvent.Register<Block> event) {
	}

	@SubscribeEvent
	public void registerItems(RegistryEvent.Register<Item> event) {
		event.getRegistry().register(ItemFirstaidkit.INSTANCE);
	}

	@SubscribeEvent
	public void registerBiomes(RegistryEvent.Register<Biome> event) {
	}

	@SubscribeEvent
	public void registerPotions(RegistryEvent.Register<Potion> event) {
	}

	@SubscribeEvent
	public void registerSounds(RegistryEvent.Register<SoundEvent> event) {
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void registerModels(ModelRegistryEvent event) {
		// This runs only on the client, because model registration has no meaning on a dedicated
		// server.
		ItemFirstaidkit.registerModel(event);
	}
}
