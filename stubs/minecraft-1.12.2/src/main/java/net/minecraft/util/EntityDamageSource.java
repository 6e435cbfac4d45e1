// Stand-in for Minecraft 1.12.2's EntityDamageSource: a hit dealt by an entity.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource {
    private final Entity entity;

    public EntityDamageSource(String type, Entity entity) {
        super(type);
        this.entity = entity;
    }

    @Override
    public String toString() {
        return type + " by " + entity.func_70005_c_();
    }
}
