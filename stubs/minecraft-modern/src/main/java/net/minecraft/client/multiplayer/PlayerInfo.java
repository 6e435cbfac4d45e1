// Stand-in for Minecraft's PlayerInfo (a tab-list entry): only the members the mod calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.PlayerSkin;

public record PlayerInfo(GameProfile getProfile, PlayerSkin getSkin) {}
