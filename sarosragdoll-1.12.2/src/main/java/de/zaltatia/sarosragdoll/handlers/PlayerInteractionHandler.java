/*
 * Revives a downed player when another player right-clicks them while holding the configured item.
 * The target must carry the "istTot" flag set by PlayerDamageHandler and have field_75102_a true.
 * On a revive, the handler restores health and food, clears both markers, sends messages to both
 * players and runs the "z" command for the target. If the clicker lacks the item, they get the
 * configured item description instead.
 */
package de.zaltatia.sarosragdoll.handlers;

import de.zaltatia.sarosragdoll.Dateiverwaltung;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class PlayerInteractionHandler {
    @SubscribeEvent
    public void onPlayerRightClick(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof EntityPlayerMP && event.getEntityPlayer() != null) {
            EntityPlayerMP targetPlayer = (EntityPlayerMP) event.getTarget();
            EntityPlayerMP clickingPlayer = (EntityPlayerMP) event.getEntityPlayer();

            if (PlayerDataUtil.getData(targetPlayer, "vital", "istTot")) {
                if (hasRequiredItem(clickingPlayer)) {
                    // A flagged target whose field_75102_a is false is ignored, and the clicker's
                    // item is not touched.
                    if (targetPlayer.field_71075_bZ.field_75102_a) {
                        revivePlayer(targetPlayer, clickingPlayer, targetPlayer.func_184102_h());
                        // func_190918_g(1) is applied to the main-hand stack only after a
                        // successful revive, once per revive.
                        clickingPlayer.func_184614_ca().func_190918_g(1);
                    }
                } else {
                    // The hint is sent whenever the target is flagged and the item is missing,
                    // even if field_75102_a would block the revive.
                    clickingPlayer.func_145747_a(new TextComponentString(Dateiverwaltung.reviveItemDescription));
                }
            }
        }
    }

    private boolean hasRequiredItem(EntityPlayerMP player) {
        String requiredItemName = Dateiverwaltung.reviveitem;
        // An empty hand holds air, which passes only when the item is "minecraft:air" (no item
        // needed). Otherwise the full registry name must match, so the config value includes the
        // domain prefix, e.g. "minecraft:golden_apple".
        return player.func_184614_ca().func_190926_b() ? "minecraft:air".equals(requiredItemName) : player.func_184614_ca().func_77973_b().getRegistryName().toString().equals(requiredItemName);
    }

    private void revivePlayer(EntityPlayerMP targetPlayer, EntityPlayerMP revivingPlayer, MinecraftServer server) {
            // The target gets the value of its own func_110138_aP through func_70691_i.
            targetPlayer.func_70691_i(targetPlayer.func_110138_aP());
            targetPlayer.field_71075_bZ.field_75102_a = false;
            targetPlayer.func_71016_p();

            // Food is set through func_75122_a(20, 20.0F), so a revived player does not come back
            // starving.
            targetPlayer.func_71024_bL().func_75122_a(20, 20.0F);

            // Once the flag is cleared, further clicks and PlayerJoinHandler no longer treat this
            // player as downed.
            PlayerDataUtil.setData(targetPlayer, "vital", false, "istTot");

            targetPlayer.func_71053_j();

            targetPlayer.func_145747_a(new TextComponentString("You have been revived!"));
            revivingPlayer.func_145747_a(new TextComponentString("Player " + targetPlayer.func_70005_c_() + " has been revived."));

            // The command runs with the revived player as its sender, not the server.
            executeZCommand(targetPlayer, server);
        }

    private void executeZCommand(EntityPlayerMP player, MinecraftServer server) {
        String command = "z";
        server.field_71321_q.func_71556_a(player, command);
    }
}
