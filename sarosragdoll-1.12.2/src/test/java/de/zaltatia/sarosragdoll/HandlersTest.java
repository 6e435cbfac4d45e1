/*
 * Runs scripted game sessions through GameRun: play returns one output string per step, with index
 * n holding the n-th step's output, and config sets a value for the runs after it.
 */
package de.zaltatia.sarosragdoll;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HandlersTest extends GameRun {
    @Test
    void theGrabBlockerReleasesJointsWhenGrabbingIsOff() throws Exception {
        config("AllowRagdollGrabbing=false");
        // Health 20 minus 19 leaves 1, which is below 2, so A is downed; with grabbing off, the
        // tick after B's grab removes the joint.
        has(play("join A", "join B", "hurt A 19", "grab B #3", "tick")[5], "[dynamx] joint B to #3 removed");
        config("AllowRagdollGrabbing=true");
        String[] out = play("join A", "join B", "hurt A 19", "grab B #3", "tick", "status");
        hasNot(out[5], "removed");
        has(out[6], "RagdollEntity at 0.00 64.00 0.00 of A, joints 1");
    }

    @Test
    void aMovingVehicleHitsAGroundedPlayerOncePerCooldownUpToTheCap() throws Exception {
        // The defaults give 2.0 + 0.5 × 10 = 7.0 damage, taking 20 health to 13.0; the 20-tick
        // cooldown allows only one hit in three ticks.
        String out = play("join A", "vehicle 0 64 0 10", "tick 3")[3];
        assertEquals(1, out.split("\\[hurt]").length - 1, out);
        has(out, "[hurt] A took 7.0 damage (dynamx_vehicle by BaseVehicleEntity), health 13.0");
        config("VehicleMaxDamage=4.0");
        has(play("join A", "vehicle 0 64 0 10", "tick")[3], "[hurt] A took 4.0 damage");
    }

    @Test
    void vehiclesSparePlayersRidingInTheAirOnTopPassedSlowlyOrWhenDisabledOrBlocked() throws Exception {
        // Speed 4.9 is under the 5.0 minimum; after that, A stands above a vehicle, is in the air,
        // and then rides vehicle #5.
        String[] out = play("join A", "vehicle 0 64 0 4.9", "tick 2", "/tp A 20 64 0", "vehicle 20 62.505 0 10", "tick", "/tp A 30 70 0",
                "vehicle 30 70 0 10", "tick", "vehicle 40 64 0 10", "use A #5", "tick 2");
        has(out[11], "[dynamx] A rides vehicle #5");
        hasNot(String.join("", out), "[hurt]");
        config("VehicleCollisionDamageEnabled=false");
        hasNot(play("join A", "vehicle 0 64 0 10", "tick")[3], "[hurt]");
        config("VehicleBlockedClassPatterns=BaseVehicleEntity");
        hasNot(play("join A", "vehicle 0 64 0 10", "tick")[3], "[hurt]");
    }
}
