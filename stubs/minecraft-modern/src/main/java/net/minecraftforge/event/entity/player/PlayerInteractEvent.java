// Stand-in for Forge's PlayerInteractEvent (right-click on an entity, cancellable): only the members the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public abstract class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player) { super(player); }

    public Level getLevel() { return getEntity().level(); }

    public static class EntityInteractSpecific extends PlayerInteractEvent {
        public static final CancellableEventBus<EntityInteractSpecific> BUS = CancellableEventBus.create(BusGroup.DEFAULT, EntityInteractSpecific.class);
        private final Entity target;

        public EntityInteractSpecific(Player player, Entity target) { super(player); this.target = target; }

        public Entity getTarget() { return target; }
    }
}
