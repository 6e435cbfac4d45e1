// The stand-in game's NeoForge loader: starts the @Mod class META-INF/neoforge.mods.toml names and posts NeoForge's events.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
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
 * NeoForge: the @Mod class named by META-INF/neoforge.mods.toml, constructed with its mod bus (and
 * the dist when it asks for it); the game's events go on NeoForge.EVENT_BUS. Both are the real bus.
 */
final class NeoForgeLoader implements Loader {
    private final IEventBus modBus = BusBuilder.builder().build();

    @Override
    public void load(Client client) {
        try {
            URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("no META-INF/neoforge.mods.toml on the classpath");
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
            String modId = m.group(1);
            Class<?> modClass = null;
            // Only the @Mod class is looked for; NeoForge also registers the static listeners of
            // @EventBusSubscriber classes, which this loader skips.
            for (Class<?> c : ForgeLoader.classesBeside(toml)) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = c;
            }
            if (modClass == null) throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
            // The first public constructor is taken, and any parameter other than IEventBus and
            // Dist, such as a ModContainer, receives null, whereas NeoForge supplies the mod's
            // container.
            Constructor<?> constructor = modClass.getConstructors()[0];
            constructor.newInstance(Stream.of(constructor.getParameterTypes()).map(t -> t == IEventBus.class ? modBus : t == Dist.class ? Dist.CLIENT : null).toArray());
            // RegisterEvent is posted only for entity types and items, whereas NeoForge posts one
            // for every registry.
            modBus.post(new RegisterEvent(BuiltInRegistries.ENTITY_TYPE));
            modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterKeyMappingsEvent(client.keyMappings));
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new FMLClientSetupEvent());
            Main.say("neoforge: loaded mod " + modId + " (" + modClass.getName() + ")");
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("neoforge: the mod failed to load", e);
        }
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) { NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher)); }

    @Override
    public void creativeTab(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) { modBus.post(new BuildCreativeModeTabContentsEvent(tab, output)); }

    @Override
    public boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        return !NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(entity, source, amount)).isCanceled();
    }

    @Override
    public boolean interact(ServerPlayer player, Entity target) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player, target)).isCanceled();
    }

    @Override
    public boolean beforeBreak(ServerLevel level, BlockPos pos) {
        return !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos)).isCanceled();
    }

    @Override
    public void serverTickEnd(MinecraftServer server) { NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server)); }

    @Override
    public void clientTick(Minecraft client) { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    @Override
    public void login(ServerPlayer player) { NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

    @Override
    public void logout(ServerPlayer player) { NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

    @Override
    public void levelUnload(ServerLevel level) { NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level)); }

    @Override
    public void serverStopping(MinecraftServer server) { NeoForge.EVENT_BUS.post(new ServerStoppingEvent()); }
}
