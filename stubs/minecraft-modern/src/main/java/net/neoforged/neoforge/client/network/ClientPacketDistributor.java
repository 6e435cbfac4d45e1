// Stand-in for NeoForge's ClientPacketDistributor: only the members the mod calls.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        throw new UnsupportedOperationException("NeoForge payloads are not carried by the stand-in game yet");
    }
}
