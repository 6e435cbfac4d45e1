/*
 * On player logout, the player's truncated position and world go into a dependency map, and the
 * static procedure applies func_70106_y to every RagdollEntity in a small box around that point.
 * The listener gets no logout events until preInit registers this instance on the Forge event bus.
 */
package de.zaltatia.sarosragdoll.procedure;

import fr.dynamx.common.entities.RagdollEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EntitySelectors;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class ProcedureRagdollKillOnLeave {
    public static void executeProcedure(Map<String, Object> dependencies) {
        if (dependencies.get("x") != null && dependencies.get("y") != null && dependencies.get("z") != null
                && dependencies.get("world") != null && dependencies.get("entity") != null) {
            // Each coordinate must be stored as a boxed Integer; any other numeric type here
            // throws ClassCastException.
            int x = (int) dependencies.get("x");
            int y = (int) dependencies.get("y");
            int z = (int) dependencies.get("z");
            World world = (World) dependencies.get("world");
            double radius = 2.0;
            // The box spans radius on each side of the point, so x = 10 searches from 8 to 12.
            List<Entity> ragdollEntities = world.func_175647_a(RagdollEntity.class, new AxisAlignedBB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius), EntitySelectors.field_94557_a);
            for (Entity ragdollEntity : ragdollEntities) {
            	ragdollEntity.func_70106_y();
            }
            return;
        }
        // Reached when any of the five keys is absent or null; no ragdolls are touched.
        System.err.println("Failed to load one or more dependencies for procedure RagdollKillOnLeave!");
    }
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        EntityPlayer player = event.player;

        Map<String, Object> dependencies = new HashMap<>();
        // Casting truncates toward zero, so a player at x = -0.5 is recorded as 0, not -1.
        dependencies.put("x", (int) ((Entity) player).field_70165_t);
        dependencies.put("y", (int) ((Entity) player).field_70163_u);
        dependencies.put("z", (int) ((Entity) player).field_70161_v);
        dependencies.put("world", ((Entity) player).field_70170_p);
        dependencies.put("entity", player);
        executeProcedure(dependencies);
    }
    
    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(this);
    }
    
}
