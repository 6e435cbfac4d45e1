package de.zaltatia.sarosragdoll.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class PacketOpenGui implements IMessage {

	// Packet for opening the GUI with the configured timer duration in seconds
	private int timerSeconds;

	public PacketOpenGui() {
	}

	public PacketOpenGui(int timerSeconds) {
		// store provided timer value
		this.timerSeconds = timerSeconds;
	}

	// Getter for timer value
	public int getTimerSeconds() {
		return timerSeconds;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(timerSeconds);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		timerSeconds = buf.readInt();
	}
}
