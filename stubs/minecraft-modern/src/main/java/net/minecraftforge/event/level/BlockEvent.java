// Stand-in for Forge's BlockEvent (a block broken by a player): only the members the mod calls.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class BlockEvent {
    private final Level level;
    private final BlockPos pos;

    protected BlockEvent(Level level, BlockPos pos) { this.level = level; this.pos = pos; }

    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }

    public static class BreakEvent extends BlockEvent {
        public static final EventBus<BreakEvent> BUS = EventBus.create(BusGroup.DEFAULT, BreakEvent.class);

        public BreakEvent(Level level, BlockPos pos) { super(level, pos); }
    }
}
