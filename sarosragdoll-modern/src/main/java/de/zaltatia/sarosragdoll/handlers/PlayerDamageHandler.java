/*
 * Intercepts damage to server players and turns a would-be death into a downed state. A player
 * already carrying the "vital"/"istTot" flag takes no damage. A hit that would leave less than 2
 * health, or any hit when RagdollUtil reports the player's ragdoll switch as on, is cancelled. The
 * player is then downed: items drop according to the configured mode, the flag and invulnerability
 * are set, a ragdoll is spawned and launched away from the attacker, and the client is told to
 * open its GUI. Damage to entities other than server players always passes.
 */
package de.zaltatia.sarosragdoll.handlers;

import de.zaltatia.sarosragdoll.ModConfig;
import de.zaltatia.sarosragdoll.network.NetworkHandler;
import de.zaltatia.sarosragdoll.ragdoll.RagdollEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class PlayerDamageHandler {

    private PlayerDamageHandler() {
    }

    /**
     * Returns true to let the damage through and false to cancel it. Example with ragdoll off and
     * 5 health: a 2-point hit leaves 3 and passes, while a 4-point hit would leave 1, below 2, so
     * the player is downed instead.
     */
    public static boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        if (entity instanceof ServerPlayer player) {
            if (PlayerDataUtil.getData(player, "vital", "istTot"))
                return false;

            float newHealth = player.getHealth() - amount;

            if (!RagdollUtil.isRagdollEnabled(player) && !(newHealth < 2.0f))
                return true;

            handleDrops(player);
            triggerRagdoll(player, source, amount);
            return false;
        }

        return true;
    }

    private static void handleDrops(ServerPlayer player) {
        // With keepInventory on, the mode becomes "NoDrop" and the configured mode is ignored; any
        // value other than the two handled below also drops nothing.
        String dropMode = RagdollUtil.keepInventory(player)
                ? "NoDrop"
                : ModConfig.DROP_ITEMS.get();

        if ("DropWhenGetInRagdoll".equals(dropMode)) {
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (!stack.isEmpty()) {
                    ItemEntity drop = player.createItemStackToDrop(stack, true, false);
                    if (drop != null)
                        player.level().addFreshEntity(drop);
                }
            }

            // The loop dropped every stack, armour and off-hand included, without removing it;
            // clearing here empties the slots, so each item exists only once.
            player.getInventory().clearContent();

        } else if ("DropMainHand".equals(dropMode)) {
            ItemStack mainHand = player.getMainHandItem();
            if (!mainHand.isEmpty()) {
                // A copy is dropped and the selected slot is then set to EMPTY, so the item leaves
                // the inventory exactly once.
                ItemEntity drop = player.createItemStackToDrop(mainHand.copy(), true, false);
                if (drop != null) player.level().addFreshEntity(drop);
                player.getInventory().setItem(player.getInventory().getSelectedSlot(), ItemStack.EMPTY);
            }
        }
    }

    private static void triggerRagdoll(ServerPlayer player, DamageSource source, float amount) {
        // The flag is set first, so later hits are refused by the first check in allowDamage;
        // tryRevive later requires the invulnerability set here.
        PlayerDataUtil.setData(player, "vital", true, "istTot");
        player.getAbilities().invulnerable = true;
        player.onUpdateAbilities();

        // The launch below is set only when spawnForPlayer returns a ragdoll.
        RagdollEntity rag = RagdollEntity.spawnForPlayer(player, (short) -1);

        Entity attacker = source.getEntity();
        if (attacker != null && rag != null) {
            Vec3 dir = player.position().subtract(attacker.position());
            dir = new Vec3(dir.x, 0, dir.z);
            // Only the horizontal offset counts; the launch is skipped when attacker and player
            // are within 0.01 blocks on x/z, where normalize has no usable direction.
            if (dir.lengthSqr() > 1.0E-4) {
                dir = dir.normalize();
                // Power starts at 4 and rises by 0.3 per damage point, capped at 8: 10 damage
                // gives 7, while 20 damage gives 10, which is capped to 8. The vertical launch is
                // always 4.
                float power = Math.min(8.0f, 4.0f + amount * 0.3f);
                rag.setLaunch(dir.x * power, 4.0, dir.z * power);
            }
        }

        // The payload is empty; the channel alone tells the client to open the GUI.
        NetworkHandler.sendToPlayer(player, NetworkHandler.OPEN_GUI, buf -> {});
    }
}
