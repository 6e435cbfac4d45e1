package de.zaltatia.sarosragdoll.network;

import de.zaltatia.sarosragdoll.ClientData;
import de.zaltatia.sarosragdoll.SarosRagdollMod;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketOpenGuiHandler implements IMessageHandler<PacketOpenGui, IMessage> {

			@Override
	@SideOnly(Side.CLIENT)
	public IMessage onMessage(PacketOpenGui message, MessageContext ctx) {
		// Schedule the opening of the GUI on the client thread for thread safety
		Minecraft.func_71410_x().func_152344_a(() -> {
			// Read the timer duration from the packet
			int seconds = message.getTimerSeconds();
			// store server-provided values
			ClientData.serverTimerDuration = seconds;
			ClientData.respawnStartEpochMs = System.currentTimeMillis();
			// Force F5 perspective (third-person camera)
			Minecraft.func_71410_x().field_71474_y.field_74320_O = 1;
			// Open the GUI via proxy for the client player
			SarosRagdollMod.proxy.openGui(Minecraft.func_71410_x().field_71439_g);
		});
		return null;
	}
}
