// Stand-in for Forge's LevelEvent (a level unloading): only the members the mod calls.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class LevelEvent {
    private final Level level;

    protected LevelEvent(Level level) { this.level = level; }

    public Level getLevel() { return level; }

    public static class Unload extends LevelEvent {
        public static final EventBus<Unload> BUS = EventBus.create(BusGroup.DEFAULT, Unload.class);

        public Unload(Level level) { super(level); }
    }
}
