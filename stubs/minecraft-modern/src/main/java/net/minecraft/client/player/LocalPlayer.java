// Stand-in for Minecraft's LocalPlayer (the client's own player): only the members the mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The op level the server told this client. */
    public PermissionSet permissionSet = PermissionSet.NONE;

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    @Override public PermissionSet permissions() { return permissionSet; }
}
