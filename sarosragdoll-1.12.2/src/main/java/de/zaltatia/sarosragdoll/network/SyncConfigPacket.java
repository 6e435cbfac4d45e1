package de.zaltatia.sarosragdoll.network;

import de.zaltatia.sarosragdoll.ClientData;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class SyncConfigPacket implements IMessage {

	// Timer duration sent to the client for display in the GUI (seconds).
	private int serverTimerDuration;

	public SyncConfigPacket() {
	}

	public SyncConfigPacket(int duration) {
		this.serverTimerDuration = duration;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(serverTimerDuration);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		serverTimerDuration = buf.readInt();
	}

	public static class Handler implements IMessageHandler<SyncConfigPacket, IMessage> {

						@Override
		public IMessage onMessage(SyncConfigPacket message, MessageContext ctx) {
			// Schedule a client-side runnable to update ClientData on the main thread.
			Minecraft.func_71410_x().func_152344_a(() -> {
				ClientData.serverTimerDuration = message.serverTimerDuration;
			});
			return null;
		}
	}
}
