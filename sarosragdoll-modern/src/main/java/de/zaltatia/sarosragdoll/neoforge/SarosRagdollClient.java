/*
 * Wires the ragdoll client features into NeoForge. init adds three listeners to the mod bus for
 * the renderer, the grab key mapping and client setup, plus a tick listener on the game bus.
 * Client setup installs the packet handlers through ClientNetworking.init, and after each client
 * tick the grab logic in RagdollKeyHandler runs.
 */
package de.zaltatia.sarosragdoll.neoforge;

import de.zaltatia.sarosragdoll.SarosRagdollMod;
import de.zaltatia.sarosragdoll.client.RagdollKeyHandler;
import de.zaltatia.sarosragdoll.ragdoll.client.RagdollRenderer;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-exclusive registrations for Saros Ragdoll:
 *
 *   - entity renderer for the ragdoll entity,
 *   - the grab keybind,
 *   - the per-tick grab logic.
 */
public final class SarosRagdollClient {

    private SarosRagdollClient() {}

    public static void init(IEventBus modBus) {
        modBus.addListener(SarosRagdollClient::registerRenderers);
        modBus.addListener(SarosRagdollClient::registerKeyMappings);
        modBus.addListener(SarosRagdollClient::clientSetup);
        // Client tick events are posted on the global game bus, not the mod bus passed in.
        NeoForge.EVENT_BUS.addListener(SarosRagdollClient::onClientTick);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers e) {
        // The ragdoll entity type is fetched from its registry holder only when this event fires.
        e.registerEntityRenderer(SarosRagdollMod.RAGDOLL_TYPE.get(), RagdollRenderer::new);
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent e) {
        e.register(RagdollKeyHandler.GRAB_KEY);
    }

    private static void clientSetup(FMLClientSetupEvent e) {
        ClientNetworking.init();
    }

    /**
     * Post fires after the client's tick work, once per tick.
     */
    private static void onClientTick(ClientTickEvent.Post e) {
        RagdollKeyHandler.onClientTick(Minecraft.getInstance());
    }
}
