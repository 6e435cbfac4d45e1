/*
 * Turns any hurt to a server-side player into a downed state instead of normal damage, and lets
 * another player revive them by right-clicking. The downed flag is a boolean under the "vital"
 * compound of the player's entity data, written by setData and read by getData, and every handler
 * checks or changes it. Hurt handling chooses between cancelling the damage and trimming it, based
 * on a per-player entry in a file in the working directory. On rejoin while still downed, two
 * delayed tasks reopen the screen and then kill the player. Revive clears the flag, restores the
 * player and runs a follow-up command as them.
 */
package de.zaltatia.sarosragdoll;

import de.zaltatia.sarosragdoll.acsgui.openui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketPlayerPosLook;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class Main {
    /**
     * Single daemon thread, so the two rejoin tasks are handed to the server thread in scheduled
     * order, and the process can still exit.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Handles the logic for a player right-clicking another player.
     *
     * @param event The right-click entity interaction event.
     */
    @SubscribeEvent
    public void onPlayerRightClick(PlayerInteractEvent.EntityInteract event) {
        // Only a server player as target passes, so the handler acts only on the server side.
        if (!(event.getTarget() instanceof EntityPlayerMP) || event.getEntityPlayer() == null) {
            return;
        }

        EntityPlayerMP targetPlayer = (EntityPlayerMP) event.getTarget();
        EntityPlayerMP clickingPlayer = (EntityPlayerMP) event.getEntityPlayer();

        // The downed check comes first, so players who are not downed can be clicked with no
        // message or effect.
        if (getData(targetPlayer, "vital", "istTot")) {
            if (hasRequiredItem(clickingPlayer)) {
                // This capability flag is set when a player is downed and cleared on revive, so it
                // must still be set for the revive to proceed.
                if (targetPlayer.field_71075_bZ.field_75102_a) {
                    revivePlayer(targetPlayer, clickingPlayer, targetPlayer.func_184102_h());
                    // The held stack is changed only after a revive has gone through, so a failed
                    // condition costs nothing.
                    clickingPlayer.func_184614_ca().func_190918_g(1);
                }
            } else {
                clickingPlayer.func_145747_a(new TextComponentString(Dateiverwaltung.reviveItemDescription));
            }
        }
    }

    private boolean hasRequiredItem(EntityPlayerMP player) {
        String requiredItemName = Dateiverwaltung.reviveitem;
        // An empty hand holds air, which passes only when the item is "minecraft:air" (no item
        // needed). Otherwise the full registry name must match, e.g. "minecraft:apple".
        return player.func_184614_ca().func_190926_b() ? "minecraft:air".equals(requiredItemName) : player.func_184614_ca().func_77973_b().getRegistryName().toString().equals(requiredItemName);
    }

    /**
     * Handles dead persisting screens if player joins while still in vital state.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onEvent(EntityJoinWorldEvent event) {
        // Ensure the entity is a server-side player
        if (!(event.getEntity() instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.getEntity();

        // Ensure the player's world is not null and they are downed
        if (player.field_70170_p == null || !getData(player, "vital", "istTot")) {
            return;
        }

        // Open GUI with a small initial delay
        scheduler.schedule(() -> player.func_71121_q().func_152344_a(() -> {
            openui.showGui(player);
        }), 200L, TimeUnit.MILLISECONDS);

        // Send 'kill' command after GUI is opened
        scheduler.schedule(() -> player.func_71121_q().func_152344_a(() -> {
            String command = "kill " + player.func_70005_c_();
            player.func_184102_h().func_71187_D().func_71556_a(player.func_184102_h(), command);
        }), 1000L, TimeUnit.MILLISECONDS);
    }

    private void revivePlayer(EntityPlayerMP targetPlayer, EntityPlayerMP revivingPlayer, MinecraftServer server) {
        // Restoration comes before the flag is cleared, so when getData reads false the player is
        // already fully set back up.
        targetPlayer.func_70691_i(targetPlayer.func_110138_aP());
        targetPlayer.field_71075_bZ.field_75102_a = false;
        targetPlayer.func_71016_p();
        targetPlayer.func_71024_bL().func_75122_a(20, 20.0F);
        // Clearing this bit makes getData return false, which stops further revives and the rejoin
        // kill for this player.
        setData(targetPlayer, "vital", false, "istTot");
        targetPlayer.func_71053_j();

        // Send revive messages
        targetPlayer.func_145747_a(new TextComponentString("You have been revived!"));
        revivingPlayer.func_145747_a(new TextComponentString("Player " + targetPlayer.func_70005_c_() + " has been revived."));

        executeZCommand(targetPlayer, server);
    }

    private void executeZCommand(EntityPlayerMP player, MinecraftServer server) {
        String command = "z";
        // The command is sent with the revived player as its sender, so it runs with that player's
        // permissions and not the server's.
        server.field_71321_q.func_71556_a(player, command);
    }

    /**
     * The file is read again on every hurt event. A line counts only when it has exactly one comma
     * and its UUID matches the player, and the first matching line wins. Boolean.parseBoolean
     * returns true only for "true" in any letter case, so "abc…,TRUE" gives true while "abc…,yes"
     * gives false. A missing file or no matching line gives false.
     */
    private boolean isRagdollEnabled(EntityPlayerMP targetPlayer) {
        File txtFile = new File(".", "InstantRagdollData.protected");
        if (!txtFile.exists()) {
            return false;
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(txtFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",");
                if (parts.length == 2 && UUID.fromString(parts[0]).equals(targetPlayer.func_110124_au())) {
                    return Boolean.parseBoolean(parts[1]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP targetPlayer = (EntityPlayerMP) event.getEntity();
        // A hit from out of the world (the kill on rejoin, the void) is left alone, so it can kill.
        if (event.getSource() == DamageSource.field_76380_i) {
            return;
        }
        // Every other hurt of a server player downs them; only the damage handling differs.
        if (isRagdollEnabled(targetPlayer)) {
            handleRagdoll(targetPlayer, event);
        } else {
            handleDamageAdjustment(targetPlayer, event);
        }
    }

    private void handleRagdoll(EntityPlayerMP player, LivingHurtEvent event) {
        setData(player, "vital", true, "istTot");
        player.field_71075_bZ.field_75102_a = true;
        player.func_71016_p();
        // Cancelling means no damage is applied at all, so the player stays downed at their
        // current health.
        event.setCanceled(true);

        MinecraftServer server = player.func_184102_h();
        server.func_71187_D().func_71556_a(server, "dynamx spawn_ragdoll " + player.func_70005_c_());
        openui.showGui(player);
    }

    private void handleDamageAdjustment(EntityPlayerMP player, LivingHurtEvent event) {
        // The damage is set to the current health minus 2, never below 0. For example, health 20
        // gives an amount of 18 and health 1.5 gives 0.
        float adjustedDamage = Math.max(player.func_110143_aJ() - 2.0F, 0.0F);
        event.setAmount(adjustedDamage);
        setData(player, "vital", true, "istTot");
        player.field_71075_bZ.field_75102_a = true;
        player.func_71016_p();

        MinecraftServer server = player.func_184102_h();
        server.func_71187_D().func_71556_a(server, "dynamx spawn_ragdoll " + player.func_70005_c_());
        openui.showGui(player);

        double x = player.field_70165_t;
        double y = player.field_70163_u;
        double z = player.field_70161_v;
        float yaw = player.field_70177_z;
        float pitch = player.field_70125_A;
        // An empty flag set makes every coordinate absolute, so the client is snapped to its own
        // current position and angles.
        player.field_71135_a.func_147359_a(
                new SPacketPlayerPosLook(x, y, z, yaw, pitch, Collections.emptySet(), 0)
        );

        // %f writes six decimals, e.g. "tp Steve 10.500000 64.000000 -3.250000".
        String tpCommand = String.format(
                "tp %s %f %f %f",
                player.func_70005_c_(), x, y, z
        );
        player.func_184102_h().func_71187_D().func_71556_a(player.func_184102_h(), tpCommand);
    }

    /**
     * Tag type 10 is a compound. If the key is missing or holds any other type, it is replaced
     * with a new empty compound before the boolean is written into it.
     */
    public void setData(EntityPlayer player, String keyName, boolean value, String valueName) {
        NBTTagCompound playerData = player.getEntityData();
        if (!playerData.func_150297_b(keyName, 10)) {
            playerData.func_74782_a(keyName, new NBTTagCompound());
        }
        playerData.func_74775_l(keyName).func_74757_a(valueName, value);
    }

    /**
     * A missing key or a non-compound value reads as false. Inside the compound, a missing value
     * also reads as false.
     */
    public boolean getData(EntityPlayer player, String keyName, String valueName) {
        NBTTagCompound playerData = player.getEntityData();
        if (playerData.func_150297_b(keyName, 10)) {
            return playerData.func_74775_l(keyName).func_74767_n(valueName);
        }
        return false;
    }
}
