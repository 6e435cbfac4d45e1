// Stand-in for NeoForge's PlayerInteractEvent (right-click on an entity, cancellable): only the members the mod calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * The level is the acting player's own; EntityInteractSpecific adds the clicked entity and is
 * cancellable.
 */
public abstract class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player) { super(player); }

    public Level getLevel() { return getEntity().level(); }

    public static class EntityInteractSpecific extends PlayerInteractEvent implements ICancellableEvent {
        private final Entity target;

        public EntityInteractSpecific(Player player, Entity target) { super(player); this.target = target; }

        public Entity getTarget() { return target; }
    }
}
