// Stand-in for NeoForge's PacketDistributor (server to clients): only the members the mod calls.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.Net;
import standin.Payloads;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** Written by the registered codec; on the player's client the registered handler gets it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.Registration r = PayloadRegistrar.of(payload);
        Payloads.toClient(player, payload, r.codec(), p -> r.handler().handle(p, () -> Minecraft.getInstance().player));
    }

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        for (ServerPlayer p : Net.tracking(entity)) sendToPlayer(p, payload);
    }
}
