// The stand-in game's client: the local player's copy of the world, its screen and camera, and the tasks it runs each frame.
package standin;

import fr.aym.acsguis.component.GuiComponent;
import fr.aym.acsguis.component.panel.GuiFrame;
import fr.aym.acsguis.component.textarea.GuiLabel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

public final class Client {
    private final Minecraft mc = Minecraft.func_71410_x();
    private final World world = new World(true);
    private final Map<Integer, Entity> copies = new HashMap<>();
    private GuiFrame screen;
    private String screenName;
    private int view;

    /** The asset's bytes from the class path, or null, reported, when it is missing. */
    public static byte[] asset(String namespace, String path) {
        String name = "assets/" + namespace + "/" + path;
        try (InputStream in = Client.class.getClassLoader().getResourceAsStream(name)) {
            if (in != null) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Game.out("[missing] " + name);
        return null;
    }

    /** Decodes the texture as drawing it would; its size, or "missing". */
    public static String draw(String namespace, String path) {
        byte[] png = asset(namespace, path);
        try {
            var image = png == null ? null : ImageIO.read(new ByteArrayInputStream(png));
            return image == null ? "missing" : image.getWidth() + "x" + image.getHeight();
        } catch (IOException e) {
            return "unreadable";
        }
    }

    /** One frame: the copies brought up to date, then the queued tasks; true when a task ran. */
    boolean frame() {
        sync();
        boolean ran = false;
        for (Runnable task; (task = mc.tasks.poll()) != null; ran = true) {
            task.run();
        }
        if (mc.field_71474_y.field_74320_O != view) {
            view = mc.field_71474_y.field_74320_O;
            Game.out("[camera] " + (view == 0 ? "first person" : "third person"));
        }
        return ran;
    }

    /** One client tick: a frame, then the screen's tick. */
    void tick() {
        frame();
        if (screen != null && screen.tick()) {
            Game.out("[screen] " + labels());
        }
    }

    /** Each entity of the server's world gets a copy made by its type's factory, with its position and a player's op level copied. */
    private void sync() {
        EntityPlayerMP local = Game.localPlayer();
        Set<Integer> seen = new HashSet<>();
        for (Entity entity : local == null ? Set.<Entity>of() : Game.server.world.entities) {
            seen.add(entity.id);
            Entity copy = copies.computeIfAbsent(entity.id, id -> make(entity));
            copy.setPosition(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
            if (entity instanceof EntityPlayer) {
                ((EntityPlayer) copy).opLevel = ((EntityPlayer) entity).opLevel;
            }
        }
        copies.keySet().retainAll(seen);
        world.entities.retainAll(copies.values());
        mc.field_71439_g = local == null ? null : (EntityPlayer) copies.get(local.id);
    }

    private Entity make(Entity entity) {
        try {
            Entity copy = entity instanceof EntityPlayer ? new EntityPlayer(world, ((EntityPlayer) entity).func_146103_bH())
                    : entity.getClass().getConstructor(World.class).newInstance(world);
            copy.id = entity.id;
            world.spawnEntity(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void show(String name, GuiFrame frame, Set<String> styled) {
        screen = frame;
        screenName = name;
        Game.out("[screen] " + name + " opened: " + labels());
        Set<String> classes = frame.children.stream().map(GuiComponent::getCssClass).collect(Collectors.toCollection(HashSet::new));
        classes.add(frame.getCssClass());
        classes.stream().filter(c -> c != null && !styled.contains(c)).forEach(c -> Game.out("[acsguis] no style for ." + c));
    }

    public void closeScreen() {
        if (screen != null) {
            Game.out("[screen] " + screenName + " closed");
            screen = null;
        }
    }

    public void disconnected(String reason) {
        closeScreen();
        if (reason != null) {
            Game.out("[screen] disconnected: " + reason);
        }
    }

    private String labels() {
        return screen.children.stream().map(c -> c instanceof GuiLabel && !((GuiLabel) c).getText().isEmpty() ? ((GuiLabel) c).getText()
                : "[" + c.getCssClass() + "]").collect(Collectors.joining(" | "));
    }

    /** The local player clicks the first label whose text starts with the given one. */
    void click(String label) {
        GuiComponent button = screen == null ? null : screen.children.stream()
                .filter(c -> c instanceof GuiLabel && ((GuiLabel) c).getText().startsWith(label)).findFirst().orElse(null);
        if (button == null) {
            Game.out("[click] no button " + label + (screen == null ? ": no screen open" : ""));
        } else {
            button.click();
        }
    }

    void status() {
        Game.out("[status] screen " + (screen == null ? "none" : screenName + ": " + labels()));
        Game.out("[status] camera " + (mc.field_71439_g == null ? "none" : mc.field_71439_g.func_70005_c_() + ", " + (view == 0 ? "first person" : "third person")));
    }
}
