/*
 * Implements a command that revives a named online player, or the sender when no name is given. It
 * runs a fixed command string as that player, clears the istTot boolean in the vital compound and
 * then makes a series of calls that restore the player's state. Whether a sender may use it
 * depends on the static flag Dateiverwaltung.requireOPForRevive, checked in func_184882_a and
 * again at the start of func_184881_a. setData and getData read and write nested boolean entries
 * in the player's entity data, matching the helpers in RespawnCommand.
 */
package de.zaltatia.sarosragdoll.command;

import de.zaltatia.sarosragdoll.Dateiverwaltung;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class ReviveCommand extends CommandBase {
    public void setData(EntityPlayer player, String key_name, boolean value, String value_name){
        NBTTagCompound player_data = player.getEntityData();
        // A missing key_name entry, or one that fails the type-10 check, is replaced by a new
        // compound first, so the write below always has a parent.
        if (!player_data.func_150297_b(key_name, 10)) {
            player_data.func_74782_a(key_name, new NBTTagCompound());
        }
        player_data.func_74775_l(key_name).func_74757_a(value_name, value);
    }

    public boolean getData(EntityPlayer player, String key_name, String value_name){
        NBTTagCompound player_data = player.getEntityData();
        // Returns false unless key_name passes the type-10 check and value_name passes the type-99
        // check inside it.
        if (player_data.func_150297_b(key_name, 10)) {
            NBTTagCompound key_data = player_data.func_74775_l(key_name);
            if (key_data.func_150297_b(value_name, 99)) {
                return key_data.func_74767_n(value_name);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    @Override
    public String func_71517_b() {
        return "revive";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/revive [PlayerName]";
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
        if (!Dateiverwaltung.requireOPForRevive) {
            return true; // Allow all players when config is disabled
        } else {
            // With the flag set, only an EntityPlayerMP sender whose func_146103_bH passes the
            // player list's func_152596_g is allowed; any other kind of sender is refused.
            return sender instanceof EntityPlayerMP && server.func_184103_al().func_152596_g(((EntityPlayerMP) sender).func_146103_bH());
        }
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Repeating the check here means a refused sender gets a message and nothing below runs.
        if (!func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentString("You do not have permission to use this command."));
            return;
        }

        // Arguments after the first are ignored; without any, the sender's func_70005_c_ string
        // names the target.
        String playerName = args.length >= 1 ? args[0] : sender.func_70005_c_();
        EntityPlayer targetPlayer = server.func_184103_al().func_152612_a(playerName);

        if (targetPlayer == null) {
            sender.func_145747_a(new TextComponentString("Player not found: " + playerName));
            return;
        }

        String command = "z";
        server.field_71321_q.func_71556_a(targetPlayer, command);

        // istTot is cleared before the remaining player calls, and setData creates the vital
        // compound if it is missing.
        setData(targetPlayer, "vital", false, "istTot");
        targetPlayer.func_71053_j();
        // Passes the value of func_110138_aP straight to func_70691_i;
        // func_71024_bL().func_75122_a later gets the fixed pair 20 and 20.0f.
        targetPlayer.func_70691_i(targetPlayer.func_110138_aP());
        targetPlayer.field_71075_bZ.field_75102_a = false;
        targetPlayer.func_71016_p();
        targetPlayer.func_71024_bL().func_75122_a(20, 20.0f);
        // When senders revive themselves, both messages arrive at the same player.
        targetPlayer.func_145747_a(new TextComponentString("You have been revived."));
        sender.func_145747_a(new TextComponentString(playerName + " has been revived."));
    }
}
