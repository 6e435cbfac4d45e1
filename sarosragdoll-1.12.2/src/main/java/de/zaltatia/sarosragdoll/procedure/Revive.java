/*
 * Runs the revive command with the player as its sender, then closes the player's screen. When the
 * config requires operator rights, a player who is not an operator gets a refusal message instead.
 */
package de.zaltatia.sarosragdoll.procedure;

import de.zaltatia.sarosragdoll.Dateiverwaltung;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class Revive {
	public static void executeProcedure(Map<String, Object> dependencies)
	{
		if (dependencies.get("entity") == null) {
			System.err.println("Failed to load dependency entity for procedure Revive!");
				return;
		}
		Entity entity = (Entity) dependencies.get("entity");
			// Only server-side players are handled; anything else returns with no message.
			if (entity instanceof EntityPlayer && !entity.field_70170_p.field_72995_K) {
				{
					if (entity instanceof EntityPlayer) {
						((EntityPlayer) entity).func_180425_c();
					}
				}
				String command = "revive";
				EntityPlayer player = (EntityPlayer) entity;
				MinecraftServer server = entity.field_70170_p.func_73046_m();
				// The setting is read on every call, so a change applies to the next revive.
				if (Dateiverwaltung.requireOPForRevive == false) {
					server.field_71321_q.func_71556_a(player, command);
					((EntityPlayer) entity).func_71053_j();
					}
				else if (server != null && server.func_184103_al().func_152596_g(player.func_146103_bH())) {
				    server.field_71321_q.func_71556_a(player, command);
				    ((EntityPlayer) entity).func_71053_j();
				} else {
					// The tests reach this line through the screen's No permissions button, and no
					// revive follows.
					player.func_145747_a(new TextComponentString("You do not have permission to revive."));
				}
		}
	}

}
