/*
 * Stores per-player boolean flags in the player's entity data. Flags are grouped under a named
 * sub-compound, which setData creates if it is missing.
 */
package de.zaltatia.sarosragdoll.handlers;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class PlayerDataUtil {
    public static void setData (EntityPlayer player, String keyName, boolean value, String valueName) {
        NBTTagCompound data = player.getEntityData();
        // 10 is the NBT type id of a compound tag
        if (!data.func_150297_b(keyName, 10)) {
            data.func_74782_a(keyName, new NBTTagCompound());
        }

        NBTTagCompound personalData = data.func_74775_l(keyName);

        // The flag is written into the group compound that was just fetched or created under
        // keyName.
        personalData.func_74757_a(valueName, value);
    }

    public static boolean getData (EntityPlayer player, String keyName, String valueName) {
        NBTTagCompound data = player.getEntityData();
        if (data.func_150297_b(keyName, 10)) {
            return data.func_74775_l(keyName).func_74767_n(valueName);
        } else {
            // A player with no group reads as false, the same as a flag that was never set.
            return false;
        }
    }
}
