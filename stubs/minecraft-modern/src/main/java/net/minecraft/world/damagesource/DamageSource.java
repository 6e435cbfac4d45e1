// Stand-in for Minecraft's DamageSource: only the members the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** A hit by directEntity, caused by entity (both null for damage with no attacker). */
public record DamageSource(Entity getDirectEntity, Entity getEntity) {}
