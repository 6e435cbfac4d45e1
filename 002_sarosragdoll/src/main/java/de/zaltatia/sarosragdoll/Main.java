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
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Sets a per-player "vital"/"istTot" NBT flag when the player is hurt, and clears it on revive.
 */
public class Main{

    /**
     * A single thread, so delayed tasks run one at a time, in schedule order.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(this);
    }


    @SubscribeEvent
    public void onPlayerRightClick(PlayerInteractEvent.EntityInteract event) {

        // Both the target and the clicker must be server players. Any other interaction is
        // ignored.
        if(!(event.getTarget() instanceof EntityPlayerMP) || event.getEntityPlayer() == null) return;

        EntityPlayerMP targetPlayer = (EntityPlayerMP) event.getTarget();
        EntityPlayerMP clickingPlayer = (EntityPlayerMP) event.getEntityPlayer();


        // A revive needs three things: the flag is set, the clicker holds the configured item, and
        // the target's field_75102_a is true. One item is used up only after a successful revive.
        if (getData(targetPlayer,"vital","istTot")) {
            if (hasRequiredItem(clickingPlayer)) {
                if(targetPlayer.field_71075_bZ.field_75102_a){
                    revivePlayer(targetPlayer, clickingPlayer, targetPlayer.func_184102_h());
                    clickingPlayer.func_184614_ca().func_190918_g(1);
                }

            } else {
                clickingPlayer.func_145747_a(new TextComponentString(Dateiverwaltung.reviveItemDescription));
            }
        }
    }


    /**
     * An empty stack never matches, whatever the configured name.
     */
    private boolean hasRequiredItem(EntityPlayerMP player) {
        String required = Dateiverwaltung.reviveitem;
        return (!player.func_184614_ca().func_190926_b() && player.func_184614_ca().func_77973_b().getRegistryName().toString().equals(required));
    }


    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onEvent(EntityJoinWorldEvent event) {
        if(!(event.getEntity() instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.getEntity();
        if(player.field_70170_p == null) return;
        // A player who joins with the flag still set gets the GUI after 200 ms and a kill command
        // after 1000 ms (20 * 50).
        if(getData(player,"vital","istTot")){
            scheduler.schedule(() -> {
                openui.showGui(player); // Open GUI
            }, 200L, TimeUnit.MILLISECONDS); // Delay of 200 ms

            scheduler.schedule(() -> {
                String command = "kill " + player.func_70005_c_();
                player.func_184102_h().func_71187_D().func_71556_a(player.func_184102_h(), command); // Kill the player
            }, 20 * 50L, TimeUnit.MILLISECONDS); // Delay of 1000 ms

        }else return;
    }

    /**
     * Clears the flag before sending messages, so getData is already false when the "z" command
     * runs.
     */
    private void revivePlayer(EntityPlayerMP targetPlayer, EntityPlayerMP revivingPlayer, MinecraftServer server) {
        targetPlayer.func_70691_i(targetPlayer.func_110138_aP());
        targetPlayer.field_71075_bZ.field_75102_a = false;
        targetPlayer.func_71016_p();
        targetPlayer.func_71024_bL().func_75122_a(20, (float) 20);
        setData(targetPlayer, "vital", false, "istTot");
        targetPlayer.func_71053_j();

        // Send a message to the target player
        String targetmsg = "You have been revived!";
        targetPlayer.func_145747_a(new TextComponentString(targetmsg));

        // Send a message to the reviving player
        String revivermsg = "Player " + targetPlayer.func_70005_c_() + " has been revived.";
        revivingPlayer.func_145747_a(new TextComponentString(revivermsg));
        executeZCommand(targetPlayer, server);
    }

    private void executeZCommand(EntityPlayerMP player, MinecraftServer server) {
        String command = "z"; // Command without the leading slash, run as the revived player
        server.field_71321_q.func_71556_a(player, command);
    }

    /**
     * Reads "uuid,boolean" lines from the working directory, and the first line with a matching
     * UUID decides. Lines without exactly one comma are skipped. Any value other than "true" (any
     * case), a missing file or an unknown player gives false.
     */
    private boolean isRagdollEnabled(EntityPlayerMP targetPlayer) {
        File mainDir = new File(".");
        File txtFile = new File(mainDir, "InstantRagdollData.protected");

        if (!txtFile.exists()) return false;

        try (BufferedReader reader = new BufferedReader(new FileReader(txtFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",");
                if (parts.length == 2) {
                    UUID playerUUID = UUID.fromString(parts[0]);
                    if (playerUUID.equals(targetPlayer.func_110124_au())) {
                        return Boolean.parseBoolean(parts[1]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Every hurt event on a server player takes one of the two branches. Both set the flag.
        if (!(event.getEntity() instanceof EntityPlayerMP)) return;

        EntityPlayerMP targetPlayer = (EntityPlayerMP) event.getEntity();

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
        // Cancelling drops this hit entirely.
        event.setCanceled(true);

        MinecraftServer server = player.func_184102_h();
        server.func_71187_D().func_71556_a(server, "dynamx spawn_ragdoll " + player.func_70005_c_());
        openui.showGui(player);
    }

    private void handleDamageAdjustment(EntityPlayerMP player, LivingHurtEvent event) {
        // The damage becomes func_110143_aJ minus 2, floored at 0. For example, 15 gives 13 and
        // 1.5 gives 0.
        float adjustedDamage = Math.max(player.func_110143_aJ() - 2, 0);
        event.setAmount(adjustedDamage);

        setData(player, "vital", true, "istTot");
        player.field_71075_bZ.field_75102_a = true;
        player.func_71016_p();

        MinecraftServer server = player.func_184102_h();
        server.func_71187_D().func_71556_a(server, "dynamx spawn_ragdoll " + player.func_70005_c_());
        openui.showGui(player);

        // Read the player's current position
        double x = player.field_70165_t;
        double y = player.field_70163_u;
        double z = player.field_70161_v;
        float yaw = player.field_70177_z;
        float pitch = player.field_70125_A;

        // Teleport the player back to that position
        player.field_71135_a.func_147359_a(new SPacketPlayerPosLook(x, y, z, yaw, pitch, Collections.emptySet(), 0));
        // Also teleport via command
        String tpCommand = String.format("tp %s %f %f %f", player.func_70005_c_(), x, y, z);
        player.func_184102_h().func_71187_D().func_71556_a(player.func_184102_h(), tpCommand);
    }

    public void setData(EntityPlayer player, String keyName, boolean value, String valueName) {
        NBTTagCompound playerData = player.getEntityData();

        // 10 is the NBT compound tag type. A key holding any other type is replaced by a new
        // compound.
        if (playerData.func_150297_b(keyName, 10)) {
            playerData.func_74775_l(keyName).func_74757_a(valueName, value);
        } else {
            NBTTagCompound subData = new NBTTagCompound();
            subData.func_74757_a(valueName, value);
            playerData.func_74782_a(keyName, subData);
        }
    }

    public boolean getData(EntityPlayer player, String keyName, String valueName) {
        NBTTagCompound playerData = player.getEntityData();
        // A missing compound or a missing value both read as false.
        if (playerData.func_150297_b(keyName, 10)) {
            return playerData.func_74775_l(keyName).func_74767_n(valueName);
        }
        return false;
    }

}
