// The stand-in game's Forge loader: starts the @Mod class META-INF/mods.toml names and posts Forge's events.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

/** Forge: the mod named by META-INF/mods.toml, found by its @Mod class, on EventBus 7. */
final class ForgeLoader implements Loader {

    @Override
    public void load(Client client) {
        try {
            URL toml = ClassLoader.getSystemResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the classpath");
            // Only the first modId in the file is used, found by a pattern rather than by parsing
            // the TOML, so one mod loads where Forge loads every mod the file lists.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            String modId = m.group(1);
            // The dist is fixed to CLIENT, whereas Forge sets it from how the game was launched,
            // so subscribers limited to the dedicated server are never registered.
            FMLEnvironment.dist = Dist.CLIENT;
            BusGroup modBus = BusGroup.create(modId);
            Class<?> modClass = null;
            for (Class<?> c : classesBeside(toml)) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = c;
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)) && List.of(sub.value()).contains(FMLEnvironment.dist)) {
                    subscribe(c, sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : null);
                }
            }
            if (modClass == null) throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
            modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
            // A single RegisterEvent is posted, whereas Forge posts one for each registry.
            RegisterEvent.getBus(modBus).post(new RegisterEvent());
            FMLCommonSetupEvent.getBus(modBus).post(new FMLCommonSetupEvent());
            RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent(client.keyMappings));
            EntityRenderersEvent.RegisterRenderers.BUS.post(new EntityRenderersEvent.RegisterRenderers());
            FMLClientSetupEvent.getBus(modBus).post(new FMLClientSetupEvent());
            Main.say("forge: loaded mod " + modId + " (" + modClass.getName() + ")");
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("forge: the mod failed to load", e);
        }
    }

    /** The classes in the jar or folder holding mods.toml, loaded but not initialised. */
    static List<Class<?>> classesBeside(URL toml) throws IOException, ClassNotFoundException {
        String s = toml.toString();
        FileSystem jar = null;
        Path root;
        if (s.startsWith("jar:")) {
            jar = FileSystems.newFileSystem(Path.of(java.net.URI.create(s.substring(4, s.indexOf("!/")))));
            root = jar.getPath("/");
        } else {
            root = Path.of(java.net.URI.create(s)).getParent().getParent();
        }
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class") && !n.contains("-"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().toList();
        } finally {
            if (jar != null) jar.close();
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) out.add(Class.forName(n, false, ForgeLoader.class.getClassLoader()));
        return out;
    }

    /** Adds each static @SubscribeEvent method to the bus of its event, or of each of its Pre/Post kinds. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> c, BusGroup modBus) throws ReflectiveOperationException {
        for (Method method : c.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            Class<?> type = method.getParameterTypes()[0];
            List<Class<?>> kinds = new ArrayList<>(List.of(type));
            for (Class<?> n : type.getDeclaredClasses()) if (type.isAssignableFrom(n)) kinds.add(n);
            for (Class<?> kind : kinds) {
                EventBus bus = busOf(kind, modBus);
                if (bus == null) continue;
                if (bus instanceof CancellableEventBus cb && method.getReturnType() == boolean.class) {
                    cb.addListener(e -> (boolean) call(method, e));
                } else {
                    bus.addListener(e -> call(method, e));
                }
            }
        }
    }

    private static EventBus<?> busOf(Class<?> kind, BusGroup modBus) throws ReflectiveOperationException {
        if (modBus != null) {
            for (Method g : kind.getDeclaredMethods()) if (g.getName().equals("getBus")) return (EventBus<?>) g.invoke(null, modBus);
            return null;
        }
        for (Field f : kind.getDeclaredFields()) {
            if (f.getName().equals("BUS") && Modifier.isStatic(f.getModifiers())) return (EventBus<?>) f.get(null);
        }
        return null;
    }

    private static Object call(Method method, Object event) {
        try {
            return method.invoke(null, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("listener " + method + " failed", e.getCause() != null ? e.getCause() : e);
        }
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    @Override
    public void creativeTab(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) {
        BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(tab, output));
    }

    @Override
    public boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        return !LivingHurtEvent.BUS.post(new LivingHurtEvent(entity, source, amount));
    }

    @Override
    public boolean interact(ServerPlayer player, Entity target) {
        return PlayerInteractEvent.EntityInteractSpecific.BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player, target));
    }

    @Override
    public boolean beforeBreak(ServerLevel level, BlockPos pos) {
        return !BlockEvent.BreakEvent.BUS.post(new BlockEvent.BreakEvent(level, pos));
    }

    @Override
    public void serverTickEnd(MinecraftServer server) { TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(server)); }

    @Override
    public void clientTick(Minecraft client) { TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post()); }

    @Override
    public void login(ServerPlayer player) { PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

    @Override
    public void logout(ServerPlayer player) { PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

    @Override
    public void levelUnload(ServerLevel level) { LevelEvent.Unload.BUS.post(new LevelEvent.Unload(level)); }

    @Override
    public void serverStopping(MinecraftServer server) { ServerStoppingEvent.BUS.post(new ServerStoppingEvent()); }
}
