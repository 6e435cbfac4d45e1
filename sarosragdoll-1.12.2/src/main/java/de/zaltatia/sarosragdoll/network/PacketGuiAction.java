/*
 * Sends one of three GUI actions as a Forge network message. The action travels as its enum
 * ordinal and is read back with values().
 */
package de.zaltatia.sarosragdoll.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class PacketGuiAction implements IMessage {
    public ActionType action;

    public enum ActionType {
        REVIVE, RESPAWN, EXIT
    }

    public PacketGuiAction() {} // Für den Forge-Mechanismus notwendig

    public PacketGuiAction(ActionType action) {
        this.action = action;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(action.ordinal());
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Both sides must list the constants in the same order, and an ordinal outside the range
        // throws ArrayIndexOutOfBoundsException.
        action = ActionType.values()[buf.readInt()];
    }
}
