/*
 * Client proxy that replaces the chat hint by loading a gui for the given player through the
 * ACsGuis API, without blocking, and then showing it.
 */
package de.zaltatia.sarosragdoll.proxy;

import de.zaltatia.sarosragdoll.acsgui.gui;

import fr.aym.acsguis.api.ACsGuiApi;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    @Override
    public void openGui(EntityPlayer player) {
        ACsGuiApi.asyncLoadThenShowGui("test_gui", () -> new gui(player));
    }
}
