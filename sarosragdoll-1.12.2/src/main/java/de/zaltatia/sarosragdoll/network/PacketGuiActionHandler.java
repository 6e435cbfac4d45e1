/*
 * Handles a PacketGuiAction for the player who sent it. REVIVE and RESPAWN hand that player to
 * Revive or ProcedureRespawnP under the "entity" key. EXIT passes a "You left the game." text to
 * func_194028_b.
 */
package de.zaltatia.sarosragdoll.network;

import de.zaltatia.sarosragdoll.procedure.ProcedureRespawnP;
import de.zaltatia.sarosragdoll.procedure.Revive;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketGuiActionHandler implements IMessageHandler<PacketGuiAction, IMessage> {

			@Override
	public IMessage onMessage(PacketGuiAction message, MessageContext ctx) {
		// The sending player is read once here, and every case in the lambda reuses it.
		EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

		// The switch runs inside the lambda given to func_152344_a, not directly in onMessage.
		ctx.getServerHandler().field_147369_b.func_71121_q().func_152344_a(() -> {
			switch (message.action) {
				case REVIVE:
					// Pass player entity directly in dependencies
					Map<String, Object> depsRevive = new HashMap<>();
					depsRevive.put("entity", player);
					Revive.executeProcedure(depsRevive);
					break;
				case RESPAWN:
					// Pass player entity directly in dependencies
					Map<String, Object> depsRespawn = new HashMap<>();
					depsRespawn.put("entity", player);
					ProcedureRespawnP.executeProcedure(depsRespawn);
					break;
				case EXIT:
					player.field_71135_a.func_194028_b(new TextComponentString("You left the game."));
					break;
				// Any other action value does nothing.
				default:
					break;
			}
		});

		// Returning null sends no reply message.
		return null;
	}
}
