/*
 * Turns a hurt server player into a downed player instead of letting the damage land. It runs for
 * every hit when RagdollUtil.isRagdollEnabled is true for the player, and otherwise only when the
 * hit would leave under 2 health. Downing can drop items according to Dateiverwaltung.dropItems.
 * It then sets the "istTot" flag and field_75102_a, cancels the event, runs a DynamX ragdoll spawn
 * command and sends PacketOpenGui with the respawn timer. PlayerInteractionHandler and
 * PlayerJoinHandler read the "istTot" flag later to revive or rejoin the player.
 */
package de.zaltatia.sarosragdoll.handlers;

import de.zaltatia.sarosragdoll.Dateiverwaltung;
import de.zaltatia.sarosragdoll.SarosRagdollMod;
import de.zaltatia.sarosragdoll.network.PacketOpenGui;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class PlayerDamageHandler {
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Only server-side player entities are handled, so each hit is processed once, on the
        // server.
        if (!(event.getEntity() instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.getEntity();
        // A hit from out of the world (the kill on a downed player's rejoin, the void) is not
        // turned into the downed state, so it can kill.
        if (event.getSource() == DamageSource.field_76380_i) return;
        float currentHealth = player.func_110143_aJ();
        float damage = event.getAmount();

        // The new health is only used by the second branch. For example, 5 health minus 4 damage
        // gives 1, which is below 2 and downs the player.
        float newHealth = currentHealth - damage;

            // With ragdoll mode on, any hit that gets this far downs the player, whatever the
            // damage amount.
            if (RagdollUtil.isRagdollEnabled(player)) {

                // The literal is on the left, so a null config value matches neither mode and the
                // player keeps all items.
                if ("DropWhenGetInRagdoll".equals(Dateiverwaltung.dropItems)) {
                    for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
                        ItemStack stack = player.field_71071_by.func_70301_a(i);
                        if (!stack.func_190926_b()) {
                            player.func_146097_a(stack, true, false);
                        }
                    }
                    // The inventory is cleared only after the loop has dropped the stacks still
                    // held in the slots; they count armor and off hand, so each drops once.
                    player.field_71071_by.func_174888_l();
                }
                else if ("DropMainHand".equals(Dateiverwaltung.dropItems)) {
                    ItemStack mainHand = player.func_184614_ca();
                    if (!mainHand.func_190926_b()) {
                        // A copy is dropped and the selected hotbar slot (field_70461_c) is then
                        // overwritten, so the item leaves the inventory rather than existing
                        // twice.
                        player.func_146097_a(mainHand.func_77946_l(), true, false);
                        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, ItemStack.field_190927_a);
                    }
                }

                // This flag marks the player as downed. PlayerInteractionHandler checks it before
                // reviving, and PlayerJoinHandler checks it on rejoin.
                PlayerDataUtil.setData(player, "vital", true, "istTot");
                // PlayerInteractionHandler only revives a target whose field_75102_a is true, and
                // it resets the value. func_71016_p is called after each change, here and there.
                player.field_71075_bZ.field_75102_a = true;
                player.func_71016_p();

                // Cancelling the hurt event means none of the damage is applied, so the player
                // stays alive in the downed state.
                event.setCanceled(true);

                MinecraftServer server = player.func_184102_h();
                if (server != null) {
                    server.func_71187_D().func_71556_a(server, "dynamx spawn_ragdoll " + player.func_70005_c_());
                }

                // The client receives the configured timer in seconds with the packet that opens
                // its GUI.
                int seconds = Dateiverwaltung.respawnTimer;
                SarosRagdollMod.network.sendTo(
                        new PacketOpenGui(seconds),
                        player
                );

            } else if (newHealth < 2.0F) {

                // This branch repeats the ragdoll branch step for step. It applies to players
                // without ragdoll mode whose hit would drop them under 2 health.
                if ("DropWhenGetInRagdoll".equals(Dateiverwaltung.dropItems)) {
                    for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
                        ItemStack stack = player.field_71071_by.func_70301_a(i);
                        if (!stack.func_190926_b()) {
                            player.func_146097_a(stack, true, false);
                        }
                    }
                    player.field_71071_by.func_174888_l();
                }
                else if ("DropMainHand".equals(Dateiverwaltung.dropItems)) {
                    ItemStack mainHand = player.func_184614_ca();
                    if (!mainHand.func_190926_b()) {
                        player.func_146097_a(mainHand.func_77946_l(), true, false);
                        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, ItemStack.field_190927_a);
                    }
                }

                PlayerDataUtil.setData(player, "vital", true, "istTot");
                player.field_71075_bZ.field_75102_a = true;
                player.func_71016_p();

                event.setCanceled(true);

                MinecraftServer server = player.func_184102_h();
                if (server != null) {
                    server.func_71187_D().func_71556_a(server, "dynamx spawn_ragdoll " + player.func_70005_c_());
                }

                int seconds = Dateiverwaltung.respawnTimer;
                SarosRagdollMod.network.sendTo(
                        new PacketOpenGui(seconds),
                        player
                );
            }
        }
    }
