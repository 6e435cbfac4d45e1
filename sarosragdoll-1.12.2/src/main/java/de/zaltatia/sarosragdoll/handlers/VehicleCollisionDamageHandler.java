/*
 * Damages server players who stand on blocks while an allowed DynamX vehicle body overlaps them.
 * Damage scales with vehicle speed in blocks per second, computed as base plus multiplier times
 * speed and capped at a maximum. The static lastHitTime map records, per player and vehicle entity
 * id, the world time of the last hit. canHitNow and markHit use it as a per-pair cooldown.
 * isVehicleAllowedByConfig applies the blocked and allowed class-name patterns from the config.
 */
package de.zaltatia.sarosragdoll.handlers;

import de.zaltatia.sarosragdoll.Dateiverwaltung;

import fr.dynamx.common.entities.BaseVehicleEntity;
import fr.dynamx.common.physics.entities.BaseVehiclePhysicsHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class VehicleCollisionDamageHandler {
    /**
     * The map is keyed by player UUID, then by vehicle entity id, with values in world ticks. It
     * is static, so all instances share it.
     */
    private static final Map<UUID, Map<Integer, Long>> lastHitTime = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        if (player.field_70170_p == null || player.field_70170_p.field_72995_K) return;
        if (!Dateiverwaltung.vehicleCollisionDamageEnabled) return;

        if (player.func_184218_aH()) return;

        // The player's box is lowered by 0.1 to look for blocks just under the feet. Airborne
        // players take no vehicle damage.
        boolean groundedOnBlocks =
                !player.field_70170_p.func_184144_a(player, player.func_174813_aQ().func_72317_d(0.0D, -0.1D, 0.0D)).isEmpty();
        if (!groundedOnBlocks) return;

        AxisAlignedBB playerBB = player.func_174813_aQ();
        long worldTime = player.field_70170_p.func_82737_E();

        // The search box is grown by 1, and the exact overlap is checked per vehicle below.
        List<Entity> nearby = player.field_70170_p.func_72872_a(Entity.class, playerBB.func_186662_g(1.0D));
        if (nearby.isEmpty()) return;

        for (Entity e : nearby) {
            if (e == player || e.field_70128_L) continue;
            if (!(e instanceof BaseVehicleEntity) || !isVehicleAllowedByConfig(e)) continue;

            AxisAlignedBB vehBB = e.func_174813_aQ();
            if (vehBB == null || !vehBB.func_72326_a(playerBB)) continue;

            double playerFeetY = playerBB.field_72338_b;

            // Feet at or above the roof (within 0.01) mean the player is riding on top of the
            // vehicle. For example, with a roof at 65.0, feet at 64.995 pass this check and are
            // skipped.
            if (playerFeetY >= vehBB.field_72337_e - 0.01D) continue;

            if (!canHitNow(player.func_110124_au(), e.func_145782_y(), worldTime)) continue;

            double speedBps = -1.0D;
            if (e instanceof BaseVehicleEntity) {
                BaseVehicleEntity<?> v = (BaseVehicleEntity<?>) e;
                BaseVehiclePhysicsHandler<?> ph = (BaseVehiclePhysicsHandler<?>) v.getPhysicsHandler();
                if (ph != null) {
                    float kmh = ph.getSpeed(BaseVehiclePhysicsHandler.SpeedUnit.KMH);
                    // The speed is converted from km/h to blocks per second, so 36 km/h becomes
                    // 10.
                    speedBps = (double) kmh / 3.6D;
                }
            }

            // no physics speed available: use entity motion (blocks per tick) at 20 ticks per second
            if (speedBps < 0.0D) {
                double vx = e.field_70159_w;
                double vy = e.field_70181_x;
                double vz = e.field_70179_y;
                // For example, motion (0.3, 0, 0.4) gives 0.5 blocks per tick, which is 10 blocks
                // per second.
                speedBps = Math.sqrt(vx * vx + vy * vy + vz * vz) * 20.0D;
            }

            if (speedBps < Dateiverwaltung.vehicleMinSpeedBps) continue;

            // For example, a base of 2, a multiplier of 0.5 and a speed of 10 give 7, which is
            // then limited by vehicleMaxDamage.
            double dmg = Dateiverwaltung.vehicleBaseDamage + Dateiverwaltung.vehicleSpeedMultiplier * speedBps;
            dmg = Math.min(dmg, Dateiverwaltung.vehicleMaxDamage);

            // A zero or negative result records no hit, so the cooldown does not start.
            if (dmg <= 0.0D) continue;

            EntityDamageSource src = new EntityDamageSource("dynamx_vehicle", e);
            player.func_70097_a(src, (float) dmg);

            // The cooldown starts only after damage has actually been applied.
            markHit(player.func_110124_au(), e.func_145782_y(), worldTime);
        }
    }

    private static boolean canHitNow(UUID playerId, int vehId, long worldTime) {
        // A negative config value is clamped to 0, which allows a hit on every tick.
        int cd = Math.max(0, Dateiverwaltung.vehicleHitCooldownTicks);
        Map<Integer, Long> map = lastHitTime.computeIfAbsent(playerId, k -> new HashMap<>());
        Long last = map.get(vehId);
        // For example, with a cooldown of 20 and a last hit at tick 100, tick 119 is refused and
        // tick 120 is allowed.
        return last == null || (worldTime - last) >= cd;
    }

    private static void markHit(UUID playerId, int vehId, long worldTime) {
        Map<Integer, Long> map = lastHitTime.computeIfAbsent(playerId, k -> new HashMap<>());
        map.put(vehId, worldTime);

        // Old entries are pruned only once a player has more than 64 recorded vehicles. The cutoff
        // is at least 1000 ticks back, or 4 times the cooldown if that is longer, so a cooldown of
        // 300 keeps 1200 ticks.
        if (map.size() > 64) {
            long cutoff = worldTime - Math.max(1000L, (long) Dateiverwaltung.vehicleHitCooldownTicks * 4L);
            map.entrySet().removeIf(e -> e.getValue() < cutoff);
        }
    }

    private static boolean isDynamXVehicle(Entity e) {
        String name = e.getClass().getName();

        if (name.contains("RagdollEntity")) return false;

        return name.startsWith("fr.dynamx.") && name.contains("entities");
    }

    /**
     * A blocked pattern always wins. An allowed entry of exactly "*" then admits every other
     * class. Otherwise an allowed pattern must match, so an empty allowed list admits nothing.
     */
    private static boolean isVehicleAllowedByConfig(Entity e) {
        String simple = e.getClass().getSimpleName().toLowerCase(Locale.ROOT);
        String full = e.getClass().getName().toLowerCase(Locale.ROOT);

        for (String pat : Dateiverwaltung.vehicleBlockedClassPatterns) {
            if (matchesPattern(simple, full, pat)) return false;
        }

        boolean hasWildcard = false;
        for (String pat : Dateiverwaltung.vehicleAllowedClassPatterns) {
            if (pat.trim().equals("*")) { hasWildcard = true; break; }
        }
        if (hasWildcard) return true;

        for (String pat : Dateiverwaltung.vehicleAllowedClassPatterns) {
            if (matchesPattern(simple, full, pat)) return true;
        }

        return false;
    }

    private static boolean matchesPattern(String simpleLower, String fullLower, String patternRaw) {
        if (patternRaw == null) return false;
        // Matching is a case-insensitive substring test on the simple or full class name. Blank
        // patterns match nothing, and "*" in the blocked list only matches literally.
        String p = patternRaw.trim().toLowerCase(Locale.ROOT);
        if (p.isEmpty()) return false;

        return simpleLower.contains(p) || fullLower.contains(p);
    }
}
