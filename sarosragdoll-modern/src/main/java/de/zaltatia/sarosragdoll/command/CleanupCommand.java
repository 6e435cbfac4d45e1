package de.zaltatia.sarosragdoll.command;

import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Removes the ragdolls a player is attached to. Removing a ragdoll hands the player's stashed gear
 * back and makes them visible again.
 */
public final class CleanupCommand {

	private CleanupCommand() {}

	public static void cleanupRagdolls(ServerPlayer player) {
		// The level is walked for every ragdoll, not only the ticking ones, so a ragdoll spawned
		// this tick goes too. Removal happens after the walk, since it changes the level.
		List<RagdollEntity> attached = new ArrayList<>();
		for (Entity entity : player.level().getAllEntities()) {
			if (entity instanceof RagdollEntity rag && rag.getHandledPlayerId() == player.getId()) {
				attached.add(rag);
			}
		}
		attached.forEach(RagdollEntity::discard);
	}
}
