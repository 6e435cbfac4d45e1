/*
 * Respawns a player on the server. It drops items as the DropItems setting says and runs the z
 * command, which removes the ragdoll near the player. It then closes the screen, clears the flag
 * set when downed, and sets health to zero so the normal death and respawn follow. The setting is
 * read on each call.
 */
package de.zaltatia.sarosragdoll.procedure;

import de.zaltatia.sarosragdoll.Dateiverwaltung;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;

public class ProcedureRespawnP {

	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			System.err.println("Failed to load dependency entity for procedure Respawn!");
			return;
		}
		Entity entity = ((Entity) dependencies.get("entity"));
		// Client worlds and non-player entities are skipped, so the drops and the death happen
		// once, on the server.
		if (entity instanceof EntityPlayer && !entity.field_70170_p.field_72995_K) {
			EntityPlayer targetPlayer = (EntityPlayer) entity;
			if ("DropMainHand".equals(Dateiverwaltung.dropItems)) {
				ItemStack mainHand = targetPlayer.func_184614_ca();
				if (!mainHand.func_190926_b()) {
					targetPlayer.func_146097_a(mainHand.func_77946_l(), true, false);
					targetPlayer.field_71071_by.func_70299_a(targetPlayer.field_71071_by.field_70461_c, ItemStack.field_190927_a);
				}
			} else if ("DropWhenRespawn".equals(Dateiverwaltung.dropItems)) {
				for (int i = 0; i < targetPlayer.field_71071_by.func_70302_i_(); i++) {
					ItemStack stack = targetPlayer.field_71071_by.func_70301_a(i);
					if (!stack.func_190926_b()) {
						targetPlayer.func_146097_a(stack.func_77946_l(), true, false);
						targetPlayer.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
					}
				}
				// The slot loop above also counts armor and off hand and empties those slots, so
				// these two loops find them empty and each stack drops only once.
				for (int i = 0; i < targetPlayer.field_71071_by.field_70460_b.size(); i++) {
					ItemStack armorStack = targetPlayer.field_71071_by.field_70460_b.get(i);
					if (!armorStack.func_190926_b()) {
						targetPlayer.func_146097_a(armorStack.func_77946_l(), true, false);
						targetPlayer.field_71071_by.field_70460_b.set(i, ItemStack.field_190927_a);
					}
				}
				for (int i = 0; i < targetPlayer.field_71071_by.field_184439_c.size(); i++) {
					ItemStack offhand = targetPlayer.field_71071_by.field_184439_c.get(i);
					if (!offhand.func_190926_b()) {
						targetPlayer.func_146097_a(offhand.func_77946_l(), true, false);
						targetPlayer.field_71071_by.field_184439_c.set(i, ItemStack.field_190927_a);
					}
				}
			}
			targetPlayer.func_180425_c();
			String command = "z";
			MinecraftServer server = targetPlayer.func_184102_h();
			if (server != null) {
				// The command runs with the player as sender, so only the ragdoll near this player
				// is removed.
				server.field_71321_q.func_71556_a(targetPlayer, command);
			}
			int x = (int) targetPlayer.field_70165_t;
			int y = (int) targetPlayer.field_70163_u;
			int z = (int) targetPlayer.field_70161_v;
			targetPlayer.func_130014_f_();
			targetPlayer.func_71053_j();
			// The flag is cleared and sent to the client before health goes to zero. The tests
			// show this death drops nothing, so with keepInventory off, items not dropped above
			// are gone after respawn.
			targetPlayer.field_71075_bZ.field_75102_a = false;
			targetPlayer.func_71016_p();
			targetPlayer.func_70606_j(0.0f);
		}
	}
}
