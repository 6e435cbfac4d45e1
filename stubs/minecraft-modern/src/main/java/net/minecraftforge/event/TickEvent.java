// Stand-in for Forge's TickEvent (phase field, Post buses): only the members the mod calls.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class TickEvent {
    public enum Phase { START, END }

    public final Phase phase;

    protected TickEvent(Phase phase) { this.phase = phase; }

    public abstract static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        protected ServerTickEvent(Phase phase, MinecraftServer server) { super(phase); this.server = server; }

        public MinecraftServer server() { return server; }

        public static class Post extends ServerTickEvent {
            public static final EventBus<Post> BUS = EventBus.create(BusGroup.DEFAULT, Post.class);

            public Post(MinecraftServer server) { super(Phase.END, server); }
        }
    }

    public abstract static class ClientTickEvent extends TickEvent {
        protected ClientTickEvent(Phase phase) { super(phase); }

        public static class Post extends ClientTickEvent {
            public static final EventBus<Post> BUS = EventBus.create(BusGroup.DEFAULT, Post.class);

            public Post() { super(Phase.END); }
        }
    }
}
