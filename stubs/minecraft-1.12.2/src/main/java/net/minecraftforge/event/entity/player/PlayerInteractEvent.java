// Stand-in for Forge 1.12.2's PlayerInteractEvent: only EntityInteract, a player's right-click on an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityEvent;

public class PlayerInteractEvent extends EntityEvent {
    public PlayerInteractEvent(EntityPlayer player) {
        super(player);
    }

    public EntityPlayer getEntityPlayer() {
        return (EntityPlayer) getEntity();
    }

    /**
     * Unlike Forge's event, no hand is kept here, so there is no getHand.
     */
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(EntityPlayer player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
