/*
 * Mod element whose static executeProcedure takes a dependency map and needs its "entity" entry.
 * It acts only on a player whose world's field_72995_K is false. It then dispatches the text
 * "revive" as that player through the server and calls func_71053_j on them. A missing entity logs
 * an error. Non-players, a null server, or a player refused by func_152596_g are skipped silently.
 */
package de.zaltatia.sarosragdoll.procedure;

import de.zaltatia.sarosragdoll.ElementsSarosRagdollMod;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

@ElementsSarosRagdollMod.ModElement.Tag
public class ProcedureRevive extends ElementsSarosRagdollMod.ModElement {

	public ProcedureRevive(ElementsSarosRagdollMod instance) {
		super(instance, 3);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			System.err.println("Failed to load dependency entity for procedure Revive!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		if (entity instanceof EntityPlayer && !entity.field_70170_p.field_72995_K) {
			((EntityPlayer) entity).func_180425_c();
			String command = "revive";

			MinecraftServer server = entity.field_70170_p.func_73046_m();
			EntityPlayer player = (EntityPlayer) entity;

			// The func_152596_g check runs first, so a player who fails it never has the command
			// dispatched or func_71053_j called.
			if (server != null && server.func_184103_al().func_152596_g(player.func_146103_bH())) {
				server.field_71321_q.func_71556_a(player, command);
				if (entity instanceof EntityPlayer) {
					((EntityPlayer) entity).func_71053_j();
				}
			}
		}
	}

}
