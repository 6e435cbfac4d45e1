/*
 * On each client tick, points the camera at a live ragdoll whose handled player id equals the
 * local player's entity id, and returns it to the player once no such ragdoll is alive. The
 * cameraMoved flag marks that this handler took the camera, so it restores only a view it changed
 * itself.
 */
package de.zaltatia.sarosragdoll.client;

import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "saros_ragdoll", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RagdollCameraHandler {

    private static boolean cameraMoved = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Client ticks fire in START and END phases; acting only on END runs the check once per
        // tick.
        if (e.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) {
            // Clearing the flag with no player or level means a later session starts with no
            // pending restore.
            cameraMoved = false;
            return;
        }

        RagdollEntity ownRagdoll = findOwnRagdoll(mc, player);

        if (ownRagdoll != null && ownRagdoll.isAlive()) {
            if (mc.getCameraEntity() != ownRagdoll) {
                mc.setCameraEntity(ownRagdoll);
                cameraMoved = true;
            }
        } else if (cameraMoved) {
            mc.setCameraEntity(player);
            cameraMoved = false;
        }
    }

    @Nullable
    private static RagdollEntity findOwnRagdoll(Minecraft mc, LocalPlayer player) {
        int playerId = player.getId();
        // Returns the first matching ragdoll found, or null when none is rendered.
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (entity instanceof RagdollEntity ragdoll) {
                if (ragdoll.getHandledPlayerId() == playerId) {
                    return ragdoll;
                }
            }
        }
        return null;
    }
}
