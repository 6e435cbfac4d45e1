// Stand-in for DynamX's EntityJoint: a joint holding another entity to an entity.
package fr.dynamx.common.physics.joints;

import net.minecraft.entity.Entity;

public class EntityJoint<T extends Entity> {
    private final T entity;
    private final Entity other;

    public EntityJoint(T entity, Entity other) {
        this.entity = entity;
        this.other = other;
    }

    @Override
    public String toString() {
        return other.func_70005_c_() + " to #" + entity.id;
    }
}
