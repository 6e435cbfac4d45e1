// Stand-in for Minecraft's MobEffects: only the members the mod calls.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect INVISIBILITY = new MobEffect("invisibility");

    private MobEffects() {}
}
