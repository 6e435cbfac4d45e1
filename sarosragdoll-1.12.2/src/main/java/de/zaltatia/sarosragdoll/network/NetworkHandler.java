/*
 * Opens the "saros_ragdoll" channel and registers each message with its handler and receiving
 * side.
 */
package de.zaltatia.sarosragdoll.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class NetworkHandler {
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("saros_ragdoll");

    public static void init() {
        // The ids come from one counter in call order, so GUI actions get 0 and config sync gets
        // 1.
        int id = 0;
        // Server side
        INSTANCE.registerMessage(PacketGuiActionHandler.class, PacketGuiAction.class, id++, Side.SERVER);
        // Client side
        INSTANCE.registerMessage(SyncConfigPacket.Handler.class, SyncConfigPacket.class, id++, Side.CLIENT);
    }
}
