// Stand-in for NeoForge's ClientPacketDistributor: only the members the mod calls.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.Payloads;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    /** Written by the registered codec; on the server the registered handler gets it with the sending player. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration r = PayloadRegistrar.of(payload);
        Payloads.toServer(payload, r.codec(), (sender, p) -> r.handler().handle(p, () -> sender));
    }
}
