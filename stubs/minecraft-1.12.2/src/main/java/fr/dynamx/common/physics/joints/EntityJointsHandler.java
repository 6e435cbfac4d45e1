// Stand-in for DynamX's EntityJointsHandler: the joints of an entity.
package fr.dynamx.common.physics.joints;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import standin.Game;

public class EntityJointsHandler {
    private final Set<EntityJoint<?>> joints = new LinkedHashSet<>();

    public Collection<EntityJoint<?>> getJoints() {
        return joints;
    }

    public void addJoint(EntityJoint<?> joint) {
        joints.add(joint);
        Game.out("[dynamx] joint " + joint + " added");
    }

    public void onRemoveJoint(EntityJoint<?> joint) {
        if (joints.remove(joint)) {
            Game.out("[dynamx] joint " + joint + " removed");
        }
    }
}
