// The stand-in game's network pipe between the integrated server and the local client.
package standin;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * The network pipe between the integrated server and the local client. Packets are queued and
 * handled on the other side when the game flushes the pipe, after each action and each tick.
 * Packets to other players' clients are printed, counted, since no client of theirs runs here.
 */
public final class Net {
    private static Client client;
    private static final Deque<Runnable> PENDING = new ArrayDeque<>();
    private static final Map<String, Integer> TO_OTHERS = new LinkedHashMap<>();

    private Net() {}

    static void init(Client localClient) { client = localClient; }

    /** what: how the packet shows when it goes to another player (null: vanilla, not shown). */
    public static void toClient(ServerPlayer to, String what, Runnable onClient) {
        if (client.isPlayedBy(to)) {
            PENDING.add(() -> { if (client.isPlayedBy(to)) onClient.run(); });
        } else if (what != null) {
            TO_OTHERS.merge(to.getGameProfile().name() + ": " + what, 1, Integer::sum);
        }
    }

    /** From the local client; the handler gets the server player of that client. */
    public static void toServer(Consumer<ServerPlayer> onServer) {
        PENDING.add(() -> {
            ServerPlayer sender = client.serverPlayer();
            if (sender != null) onServer.accept(sender);
        });
    }

    /** Delivers until nothing is left; true when anything was delivered. */
    static boolean flush() {
        boolean any = false;
        while (!PENDING.isEmpty()) {
            PENDING.poll().run();
            any = true;
        }
        return any;
    }

    /** Prints what went to other players' clients since the last report. */
    static void report() {
        TO_OTHERS.forEach((what, n) -> Main.say("packet to " + what + (n > 1 ? " (x" + n + ")" : "")));
        TO_OTHERS.clear();
    }

    /** The channel, and the id a mod message starts with when it starts with one. */
    public static String describe(Identifier channel, byte[] data) {
        try {
            Identifier inner = new FriendlyByteBuf(Unpooled.wrappedBuffer(data)).readIdentifier();
            if (inner.toString().matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) return channel + " " + inner;
        } catch (RuntimeException notAnId) {
            // The message does not start with an id.
        }
        return channel.toString();
    }

    /** The players whose clients keep a copy of the entity: those within its tracking range. */
    public static List<ServerPlayer> tracking(Entity e) {
        List<ServerPlayer> out = new ArrayList<>();
        if (e.level() instanceof ServerLevel level) {
            for (ServerPlayer p : level.players()) if (p != e && tracks(p, e)) out.add(p);
        }
        return out;
    }

    static boolean tracks(ServerPlayer p, Entity e) {
        double range = e.getType().clientTrackingRange() * 16.0;
        return p.distanceToSqr(e) <= range * range;
    }
}
