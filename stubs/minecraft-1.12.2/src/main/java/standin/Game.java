// The stand-in game: loads the mod as FML does, starts the integrated server, then runs one action a line from standard input.
package standin;

import fr.aym.acsguis.api.ACsGuiApi;
import fr.dynamx.common.DynamXCommand;
import fr.dynamx.common.entities.BaseVehicleEntity;
import fr.dynamx.common.entities.RagdollEntity;
import fr.dynamx.common.physics.joints.EntityJoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public final class Game {
    public static final MinecraftServer server = new MinecraftServer();
    public static final Client client = new Client();
    /** The player whose client this game is: the first to join. */
    public static String localName;
    private static final Map<String, Item> ITEMS = new HashMap<>();
    private static final Pattern PLAYER_LINE = Pattern.compile("(tab )?(\\S+): (/.*)");

    public static void out(String line) {
        System.out.println(line);
    }

    public static EntityPlayerMP localPlayer() {
        return localName == null ? null : server.func_184103_al().func_152612_a(localName);
    }

    public static boolean isLocal(EntityPlayerMP player) {
        EntityPlayerMP local = localPlayer();
        return local != null && local.func_70005_c_().equals(player.func_70005_c_());
    }

    /** A packet to the player's client: the local client runs it in its next frame; another player's is printed. */
    public static void toClient(EntityPlayerMP player, String packet, Runnable onLocal) {
        synchronized (server) {
            if (isLocal(player)) {
                // This packet never crosses a network: the handler is queued on the local client
                // and runs in its next frame.
                Minecraft.func_71410_x().func_152344_a(onLocal);
            } else if (server.func_184103_al().func_152612_a(player.func_70005_c_()) != null) {
                out("[packet to " + player.func_70005_c_() + "] " + packet);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            // A completion keeps its trailing space: "tab A: /ir " completes the first argument.
            line = line.startsWith("tab ") ? line.stripLeading() : line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out("> " + line);
            try {
                act(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out("[error] " + e);
            }
        }
        out("[server] stopping");
        System.out.flush();
        System.exit(0);
    }

    /** FML's start: the @Mod class found on the class path is made on the client side, then its lifecycle runs. */
    private static void loadMod() throws Exception {
        List<Class<?>> annotated = new ArrayList<>();
        // Run from Maven (exec:java), the class path is that of the loader that loaded this class.
        ClassLoader loader = Game.class.getClassLoader();
        for (String entry : loader instanceof URLClassLoader ? Stream.of(((URLClassLoader) loader).getURLs()).map(Game::path).toList()
                : List.of(System.getProperty("java.class.path").split(File.pathSeparator))) {
            scan(Path.of(entry), annotated);
        }
        Class<?> modClass = annotated.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("no @Mod class on the class path"));
        Mod mod = modClass.getAnnotation(Mod.class);
        out("[fml] " + mod.name() + " (" + mod.modid() + " " + mod.version() + "), client side");
        Object instance = modClass.getConstructor().newInstance();
        for (Field field : modClass.getFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                // Any public @Instance field gets this instance, whatever its value names; FML
                // fills a field only for the mod id it names, or for this mod when the value is
                // empty.
                field.set(null, instance);
            } else if (proxy != null) {
                // The clientSide class is always made because this game runs only as a client; FML
                // picks the class by the running side.
                field.set(null, Class.forName(proxy.clientSide()).getConstructor().newInstance());
            }
        }
        annotated.stream().filter(c -> c.isAnnotationPresent(Mod.EventBusSubscriber.class)).forEach(MinecraftForge.EVENT_BUS::register);
        lifecycle(instance, new FMLPreInitializationEvent(new File("config")));
        for (Class<?> type : List.of(Block.class, Item.class, Potion.class, Biome.class, SoundEvent.class)) {
            register(type);
        }
        MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        ModelLoader.loadModels();
        ACsGuiApi.preload();
        lifecycle(instance, new FMLInitializationEvent());
        lifecycle(instance, new FMLPostInitializationEvent());
        server.field_71321_q.register(new VanillaCommands.Kill());
        server.field_71321_q.register(new VanillaCommands.Tp());
        server.field_71321_q.register(new DynamXCommand());
        lifecycle(instance, new FMLServerStartingEvent(server));
        out("[server] started; commands: /" + String.join(" /", server.field_71321_q.commands().keySet()));
    }

    private static String path(URL url) {
        try {
            return Path.of(url.toURI()).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Classes of a directory or jar whose bytes name @Mod or one of its nested annotations. */
    private static void scan(Path root, List<Class<?>> annotated) throws Exception {
        Map<String, byte[]> classes = new HashMap<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    classes.put(root.relativize(file).toString().replace(File.separatorChar, '/'), Files.readAllBytes(file));
                }
            }
        } else if (root.toString().endsWith(".jar") && Files.exists(root)) {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (JarEntry e : Collections.list(jar.entries())) {
                    if (e.getName().endsWith(".class")) {
                        classes.put(e.getName(), jar.getInputStream(e).readAllBytes());
                    }
                }
            }
        }
        for (Map.Entry<String, byte[]> c : classes.entrySet()) {
            if (new String(c.getValue(), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) {
                Class<?> type = Class.forName(c.getKey().replace('/', '.').replaceAll("\\.class$", ""), false, Game.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class) || type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                    annotated.add(type);
                }
            }
        }
    }

    private static void lifecycle(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                out("[fml] " + method.getName());
                method.invoke(mod, event);
            }
        }
    }

    private static <T> void register(Class<T> type) {
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(type, value -> {
            if (value instanceof Item) {
                ITEMS.put(((Item) value).getRegistryName().toString(), (Item) value);
            }
            out("[registry] " + type.getSimpleName().toLowerCase() + " " + (value instanceof Item ? ((Item) value).getRegistryName() : value));
        }));
    }

    private static void act(String line) {
        String[] w = line.split(" +");
        Matcher playerLine = PLAYER_LINE.matcher(line);
        if (w[0].equals("sleep")) {
            long end = System.nanoTime() + (long) (Double.parseDouble(w[1]) * 1e9);
            while (System.nanoTime() < end) {
                try {
                    Thread.sleep(Math.max(1, Math.min(50, (end - System.nanoTime()) / 1_000_000)));
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                // Ticks follow wall time only under sleep. Each wait lasts at most 50 ms,
                // Minecraft's tick length, and a tick runs after every wait, including the last,
                // shorter one.
                tick();
            }
        } else if (w[0].equals("tick")) {
            for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                tick();
            }
        } else {
            synchronized (server) {
                if (line.startsWith("/")) {
                    // A command line with no player name runs as the server itself, like a console
                    // command.
                    server.field_71321_q.func_71556_a(server, line);
                } else if (playerLine.matches() && playerLine.group(1) != null) {
                    EntityPlayerMP player = player(playerLine.group(2));
                    List<String> offered = server.field_71321_q.complete(player, playerLine.group(3));
                    out("[tab " + player.func_70005_c_() + "] " + (offered.isEmpty() ? "(none)" : String.join(", ", offered)));
                } else if (playerLine.matches()) {
                    server.field_71321_q.func_71556_a(player(playerLine.group(2)), playerLine.group(3));
                } else {
                    action(w, line);
                }
                pump();
            }
        }
    }

    /** One game tick: the server's, then the client's. */
    private static void tick() {
        synchronized (server) {
            server.tick();
            pump();
            client.tick();
        }
    }

    /** Runs server tasks and client frames until neither has work left. */
    private static void pump() {
        for (int round = 0; round < 100; round++) {
            // Both sides run in each round, because the single | stops client.frame from being
            // skipped when the server ran tasks. After 100 rounds, any work left waits for the
            // next call instead of looping forever.
            if (!(server.runTasks() | client.frame())) {
                return;
            }
        }
    }

    private static void action(String[] w, String line) {
        switch (w[0]) {
            case "join" -> {
                // The first name to join owns the local client. Players who join later are remote,
                // and packets sent to their clients are only printed.
                localName = localName == null ? w[1] : localName;
                server.func_184103_al().join(w[1], w.length > 2 && w[2].equals("op"));
            }
            case "leave" -> server.func_184103_al().leave(player(w[1]), null);
            case "hurt" -> player(w[1]).func_70097_a(w.length > 3 ? new EntityDamageSource("player", player(w[3])) : new DamageSource("generic"), Float.parseFloat(w[2]));
            case "hold" -> hold(player(w[1]), w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1, w.length > 4 ? w[4] : null);
            case "use" -> {
                EntityPlayerMP player = player(w[1]);
                Entity target = w[2].startsWith("#") ? entity(w[2]) : player(w[2]);
                if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, target))) {
                    target.processInitialInteract(player);
                }
            }
            case "click" -> client.click(line.substring(6));
            case "status" -> {
                server.world.entities.forEach(e -> out("[status] " + e.describe()));
                client.status();
            }
            case "break" -> {
                server.world.breakBlock(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                out("[world] block " + w[1] + " " + w[2] + " " + w[3] + " broken");
            }
            case "gamerule" -> {
                server.keepInventory = w[1].equals("keepInventory") ? Boolean.parseBoolean(w[2]) : server.keepInventory;
                out("[server] keepInventory " + server.keepInventory);
            }
            case "vehicle" -> {
                BaseVehicleEntity<?> vehicle = new BaseVehicleEntity<>(server.world);
                vehicle.setPosition(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                vehicle.getPhysicsHandler().speed = Float.parseFloat(w[4]);
                server.world.spawnEntity(vehicle);
                out("[dynamx] spawned " + vehicle.describe());
            }
            case "grab" -> {
                RagdollEntity ragdoll = (RagdollEntity) entity(w[2]);
                ragdoll.getJointsHandler().addJoint(new EntityJoint<>(ragdoll, player(w[1])));
            }
            case "save" -> save();
            default -> out("[error] unknown action: " + line);
        }
    }

    /** The stack goes into the main hand, or into the armor slot or off hand named. */
    private static void hold(EntityPlayerMP player, String id, int count, String slot) {
        if (id.startsWith("minecraft:")) {
            // Vanilla items are made on first use, not taken from a registry; the ten-character
            // "minecraft:" prefix is cut off to give the path.
            ITEMS.computeIfAbsent(id, n -> new Item().setRegistryName("minecraft", n.substring(10)));
        }
        if (!ITEMS.containsKey(id)) {
            throw new IllegalArgumentException("unknown item " + id);
        }
        int worn = slot == null ? -1 : List.of("feet", "legs", "chest", "head", "offhand").indexOf(slot);
        if (slot != null && worn < 0) {
            throw new IllegalArgumentException("unknown slot " + slot);
        }
        ItemStack stack = new ItemStack(ITEMS.get(id), count);
        player.field_71071_by.func_70299_a(worn < 0 ? player.field_71071_by.field_70461_c : 36 + worn, stack);
        out("[hold] " + player.func_70005_c_() + " holds " + stack + (slot == null ? "" : " in " + slot));
    }

    /** Every entity but the players is written, dropped and read back as a new entity. */
    private static void save() {
        List<Entity> loaded = new ArrayList<>();
        try {
            for (Entity entity : new ArrayList<>(server.world.entities)) {
                if (!(entity instanceof EntityPlayer)) {
                    NBTTagCompound tag = new NBTTagCompound();
                    // Unlike a real save and reload, nothing reaches disk and the rest of the
                    // world keeps running. Each rider is repointed because its old mount is no
                    // longer in the world.
                    entity.write(tag);
                    server.world.entities.remove(entity);
                    Entity copy = entity.getClass().getConstructor(World.class).newInstance(server.world);
                    copy.read(tag);
                    server.world.entities.stream().filter(rider -> rider.riding == entity).forEach(rider -> rider.riding = copy);
                    loaded.add(copy);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        loaded.forEach(server.world::spawnEntity);
        out("[world] saved and loaded " + loaded.size() + " entities");
    }

    private static EntityPlayerMP player(String name) {
        EntityPlayerMP player = server.func_184103_al().func_152612_a(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private static Entity entity(String ref) {
        return server.world.entities.stream().filter(e -> ("#" + e.id).equals(ref)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity " + ref));
    }
}
