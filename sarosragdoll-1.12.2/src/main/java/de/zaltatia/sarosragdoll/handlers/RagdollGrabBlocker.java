/*
 * Unless Dateiverwaltung.allowRagdollGrabbing is set, this removes every joint from every DynamX
 * RagdollEntity in each server world at the end of each tick. Any joint attached to a ragdoll
 * during a tick is therefore gone before the next tick starts.
 */
package de.zaltatia.sarosragdoll.handlers;

import de.zaltatia.sarosragdoll.Dateiverwaltung;

import fr.dynamx.common.entities.RagdollEntity;
import fr.dynamx.common.physics.joints.EntityJoint;
import fr.dynamx.common.physics.joints.EntityJointsHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class RagdollGrabBlocker {

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // Each world tick fires START and END, so the work runs once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (Dateiverwaltung.allowRagdollGrabbing) {
            return;
        }

        World world = event.world;
        // Worlds with field_72995_K set are skipped, so joints are removed on one side only.
        if (world == null || world.field_72995_K) {
            return;
        }

        // The predicate accepts every match, so all ragdolls loaded in the world are checked.
        List<RagdollEntity> ragdolls = world.func_175644_a(RagdollEntity.class, entity -> true);
        for (RagdollEntity rag : ragdolls) {
            EntityJointsHandler jh = rag.getJointsHandler();
            if (jh != null && jh.getJoints() != null && !jh.getJoints().isEmpty()) {
                // copy first so removing joints does not modify the collection being iterated
                List<EntityJoint<?>> toRemove = new ArrayList<>();
                // The elements are cast while being copied, so onRemoveJoint receives typed
                // joints.
                for (Object o : jh.getJoints()) {
                    toRemove.add((EntityJoint<?>) o);
                }
                for (EntityJoint<?> joint : toRemove) {
                    jh.onRemoveJoint(joint);
                }
            }
        }
    }
}
