// Stand-in for Forge's LivingHurtEvent (cancellable): only the members the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public record LivingHurtEvent(LivingEntity getEntity, DamageSource getSource, float getAmount) {
    public static final CancellableEventBus<LivingHurtEvent> BUS = CancellableEventBus.create(BusGroup.DEFAULT, LivingHurtEvent.class);
}
