// Stand-in for Minecraft's MobEffectInstance: only the members the mod calls.
package net.minecraft.world.effect;

public final class MobEffectInstance {
    private final MobEffect effect;

    /** Effects do not wear off in the stand-in game. */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) { this.effect = effect; }

    public MobEffect getEffect() { return effect; }
}
