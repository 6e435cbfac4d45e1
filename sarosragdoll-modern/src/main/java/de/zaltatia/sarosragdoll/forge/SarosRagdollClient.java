/*
 * Wires the client side of the mod into Forge's event buses. It registers the ragdoll entity
 * renderer and the grab key mapping, and hooks client setup so that ClientNetworking.init installs
 * the packet handlers. It also forwards each post-phase client tick to RagdollKeyHandler. init
 * only adds listeners; the work happens when Forge posts each event.
 */
package de.zaltatia.sarosragdoll.forge;

import de.zaltatia.sarosragdoll.SarosRagdollMod;
import de.zaltatia.sarosragdoll.client.RagdollKeyHandler;
import de.zaltatia.sarosragdoll.ragdoll.client.RagdollRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class SarosRagdollClient {
    private SarosRagdollClient() {}

    public static void init(BusGroup modBus) {
        EntityRenderersEvent.RegisterRenderers.BUS.addListener(SarosRagdollClient::registerRenderers);
        RegisterKeyMappingsEvent.BUS.addListener(SarosRagdollClient::registerKeyMappings);

        // Client setup is a mod-bus lifecycle event, so its bus comes from the given bus group,
        // while the other three listeners use the events' global BUS fields.
        FMLClientSetupEvent.getBus(modBus).addListener(SarosRagdollClient::clientSetup);
        TickEvent.ClientTickEvent.Post.BUS.addListener(SarosRagdollClient::onClientTick);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The raw EntityType cast drops the generic parameter of the registered type so that it
        // fits RagdollRenderer::new as the renderer factory.
        event.registerEntityRenderer((EntityType) SarosRagdollMod.RAGDOLL_TYPE.get(), RagdollRenderer::new);
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(RagdollKeyHandler.GRAB_KEY);
    }

    private static void clientSetup(FMLClientSetupEvent event) {
        ClientNetworking.init();
    }

    private static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        RagdollKeyHandler.onClientTick(Minecraft.getInstance());
    }
}
