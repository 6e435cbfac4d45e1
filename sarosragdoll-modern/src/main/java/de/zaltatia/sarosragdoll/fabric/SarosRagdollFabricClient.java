/*
 * Sets up the client: it links the entity type registered by the common initializer to its
 * renderer, and it installs the client payload handlers. It also registers the grab key, which
 * RagdollKeyHandler polls at the end of every client tick.
 */
package de.zaltatia.sarosragdoll.fabric;

import de.zaltatia.sarosragdoll.SarosRagdollMod;
import de.zaltatia.sarosragdoll.client.RagdollKeyHandler;
import de.zaltatia.sarosragdoll.ragdoll.client.RagdollRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * Fabric {@link ClientModInitializer}. Registers the ragdoll entity
 * renderer, client payload handlers, and the grab keybind.
 */
public class SarosRagdollFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(SarosRagdollMod.RAGDOLL, RagdollRenderer::new);
        // Installed at startup so the handler for the config sync sent on join already exists when
        // the first server packet arrives.
        ClientNetworking.init();

        // Register the grab keybind.
        KeyMappingHelper.registerKeyMapping(RagdollKeyHandler.GRAB_KEY);
        ClientTickEvents.END_CLIENT_TICK.register(RagdollKeyHandler::onClientTick);
    }
}
