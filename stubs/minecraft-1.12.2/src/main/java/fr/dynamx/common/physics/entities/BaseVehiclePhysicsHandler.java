// Stand-in for DynamX's BaseVehiclePhysicsHandler: a vehicle's speed.
package fr.dynamx.common.physics.entities;

import fr.dynamx.common.entities.BaseVehicleEntity;

public class BaseVehiclePhysicsHandler<T extends BaseVehicleEntity<?>> {
    public enum SpeedUnit {
        KMH
    }

    /** Blocks per second along x. */
    public float speed;

    public float getSpeed(SpeedUnit unit) {
        return speed * 3.6F;
    }
}
