package de.zaltatia.sarosragdoll.procedure;

import de.zaltatia.sarosragdoll.ModConfig;
import de.zaltatia.sarosragdoll.command.CleanupCommand;
import de.zaltatia.sarosragdoll.command.RespawnCommand;
import de.zaltatia.sarosragdoll.handlers.RagdollUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ProcedureRespawnP {
    /**
     * The death screen's Respawn: the player respawns themselves as /respawn does, after the drops
     * of the drop mode (keepInventory means NoDrop): DropMainHand drops the main hand,
     * DropWhenRespawn every slot, armour and off-hand included.
     */
    public static void execute(ServerPlayer player) {
        if (player.level().isClientSide())
            return;

        // Removing the ragdoll first hands the gear it stashed back, so that drops too.
        CleanupCommand.cleanupRagdolls(player);
        String dropMode = RagdollUtil.keepInventory(player) ? "NoDrop" : ModConfig.DROP_ITEMS.get();
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && ("DropWhenRespawn".equals(dropMode) || "DropMainHand".equals(dropMode) && i == inv.getSelectedSlot())) {
                player.drop(stack.copy(), true, Prediction.SERVER_ONLY);
                inv.setItem(i, ItemStack.EMPTY);
            }
        }

        RespawnCommand.respawnPlayer(player.createCommandSourceStack(), player);
    }
}
