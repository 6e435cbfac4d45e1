/*
 * Implements a command that runs a respawn sequence on a named online player, defaulting to the
 * sender. func_184882_a lets every sender through, and func_184881_a applies the func_70003_b(2,
 * ...) check only when another player's name is given. respawnPlayer resolves the name, runs a
 * fixed command string as that player, then changes the player's state and clears the istTot
 * boolean inside the vital compound of its entity data, the same pair ReviveCommand writes.
 */
package de.zaltatia.sarosragdoll.command;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class RespawnCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "respawn";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/respawn [PlayerName]";
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            return func_71530_a(args, server.func_71213_z());
        }
        return Collections.emptyList();
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (args.length == 0) {
            // Without arguments the sender's func_70005_c_ string is the target name, so the
            // lookup succeeds only when it matches an online player.
            respawnPlayer(server, sender, sender.func_70005_c_());
        } else if (args.length == 1) {
            if (sender.func_70003_b(2, func_71517_b())) {
                respawnPlayer(server, sender, args[0]);
            } else {
                sender.func_145747_a(new TextComponentString("You do not have permission to use this command for other players."));
            }
        } else {
            sender.func_145747_a(new TextComponentString("Invalid usage. Use /respawn or /respawn [PlayerName]."));
        }
    }

    public void setData(EntityPlayer player, String key_name, boolean value, String value_name){
        NBTTagCompound player_data = player.getEntityData();
        // Creates the key_name compound when no type-10 entry exists under it, so func_74775_l
        // below returns one held in the player data and the boolean lands there.
        if (!player_data.func_150297_b(key_name, 10)) {
            player_data.func_74782_a(key_name, new NBTTagCompound());
        }
        player_data.func_74775_l(key_name).func_74757_a(value_name, value);
    }

    public boolean getData(EntityPlayer player, String key_name, String value_name){
        NBTTagCompound player_data = player.getEntityData();
        // The result is false both when key_name is missing or fails the type-10 check and when
        // value_name fails the type-99 check.
        boolean value = false;
        if (player_data.func_150297_b(key_name, 10)) {
            NBTTagCompound key_data = player_data.func_74775_l(key_name);
            if (key_data.func_150297_b(value_name, 99)) {
                return key_data.func_74767_n(value_name);
            } else {
                return value;
            }
        } else {
            return value;
        }
    }

    private void respawnPlayer(MinecraftServer server, ICommandSender sender, String playerName) {
        EntityPlayer targetPlayer = server.func_184103_al().func_152612_a(playerName);
        if (targetPlayer == null) {
            sender.func_145747_a(new TextComponentString("Player not found: " + playerName));
            return;
        }
        targetPlayer.func_180425_c();
        String command = "z";
        // The fixed string in command is dispatched through field_71321_q with the target player
        // as its sender, before any of the state changes below.
        server.field_71321_q.func_71556_a(targetPlayer, command);
        targetPlayer.field_71075_bZ.field_75102_a = false;
        targetPlayer.func_71016_p();
        targetPlayer.func_70606_j(0);
        // Goes through setData, so it works even for a player whose data had no vital compound
        // yet.
        setData(targetPlayer, "vital", false, "istTot");
        targetPlayer.func_71053_j();
        sender.func_145747_a(new TextComponentString(playerName + " has been respawned."));
    }
}
