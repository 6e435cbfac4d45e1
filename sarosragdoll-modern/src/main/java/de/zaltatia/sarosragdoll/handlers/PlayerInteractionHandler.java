/*
 * Revives a downed player when another player clicks them or their ragdoll. The target must carry
 * the "vital"/"istTot" flag set on downing and must still be invulnerable. If the config requires
 * an item, the clicker must hold the configured item in the main hand, and one is consumed on
 * success. Reviving heals fully, restores hunger, clears the flag and invulnerability, closes the
 * target's open container, messages both players and removes the target's ragdolls through
 * CleanupCommand.
 */
package de.zaltatia.sarosragdoll.handlers;

import de.zaltatia.sarosragdoll.ModConfig;
import de.zaltatia.sarosragdoll.command.CleanupCommand;
import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PlayerInteractionHandler {

    private PlayerInteractionHandler() {
    }

    /**
     * A clicked ragdoll resolves to a player through getHandledServerPlayer; a null result, or an
     * entity of another kind, returns false.
     */
    public static boolean tryReviveByClick(ServerPlayer clickingPlayer, Entity clicked) {
        ServerPlayer target = null;
        if (clicked instanceof ServerPlayer sp) {
            target = sp;
        } else if (clicked instanceof RagdollEntity rag) {
            target = rag.getHandledServerPlayer();
        }
        return target != null && tryRevive(clickingPlayer, target);
    }

    public static boolean tryRevive(ServerPlayer clickingPlayer, ServerPlayer targetPlayer) {
        if (!PlayerDataUtil.getData(targetPlayer, "vital", "istTot")) return false;

        boolean requireItem = ModConfig.REQUIRE_REVIVE_ITEM.get();
        // Without the item, the clicker only receives the configured description as a message and
        // the target stays down.
        if (requireItem && !hasRequiredItem(clickingPlayer)) {
            clickingPlayer.sendSystemMessage(
                    Component.literal(ModConfig.REVIVE_ITEM_DESCRIPTION.get())
            );
            return false;
        }

        // A flagged target that is no longer invulnerable is not revived, and the item is kept.
        if (targetPlayer.getAbilities().invulnerable) {
            revivePlayer(targetPlayer, clickingPlayer);
            if (requireItem) clickingPlayer.getMainHandItem().shrink(1);
            return true;
        }

        return false;
    }

    private static boolean hasRequiredItem(ServerPlayer player) {
        String requiredItemName = ModConfig.REVIVE_ITEM.get();
        // Compares the registry id string, e.g. "minecraft:golden_apple", exactly with the
        // configured value, so the config must use the namespaced form.
        return !player.getMainHandItem().isEmpty() &&
                BuiltInRegistries.ITEM.getKey(player.getMainHandItem().getItem()).toString().equals(requiredItemName);
    }

    private static void revivePlayer(ServerPlayer targetPlayer, ServerPlayer revivingPlayer) {
        targetPlayer.heal(targetPlayer.getMaxHealth());
        targetPlayer.getAbilities().invulnerable = false;
        targetPlayer.onUpdateAbilities();
        targetPlayer.getFoodData().eat(20, 20f);
        PlayerDataUtil.setData(targetPlayer, "vital", false, "istTot");
        targetPlayer.closeContainer();

        targetPlayer.sendSystemMessage(Component.literal("You have been revived!"));
        revivingPlayer.sendSystemMessage(Component.literal("Player " + targetPlayer.getGameProfile().name() + " has been revived."));

        CleanupCommand.cleanupRagdolls(targetPlayer);
    }
}
