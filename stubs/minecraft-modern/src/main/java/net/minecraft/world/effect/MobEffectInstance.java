// Stand-in for Minecraft's MobEffectInstance: only the members the mod calls.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect getEffect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {}
