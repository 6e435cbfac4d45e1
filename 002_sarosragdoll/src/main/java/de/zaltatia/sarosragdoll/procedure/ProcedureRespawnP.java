package de.zaltatia.sarosragdoll.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

public class ProcedureRespawnP {
    /**
     * Non-player entities and client-side calls are ignored silently; only a missing entity prints
     * an error.
     */
    public static void executeProcedure(Map<String, Object> dependencies) {
        // Überprüfe, ob die Entity im Abhängigkeiten-Map vorhanden ist
        if (dependencies.get("entity") == null) {
            System.err.println("Failed to load dependency entity for procedure Respawn!");
            return;
        }

        // Throws ClassCastException if the stored value is not an Entity.
        Entity entity = (Entity) dependencies.get("entity");

        // Überprüfe, ob die Entity ein Spieler ist und auf der Server-Seite
        if (entity instanceof EntityPlayer && !entity.field_70170_p.field_72995_K) {
            EntityPlayer player = (EntityPlayer) entity;

            player.func_180425_c();

            // Logik für den /z Befehl
            String command = "z";
            MinecraftServer server = player.func_184102_h();
            // With no server the command is skipped, but the remaining steps still run.
            if (server != null) {
                server.field_71321_q.func_71556_a(player, command);
            }

            // Koordinaten festlegen
            int x = (int) player.field_70165_t;
            int y = (int) player.field_70163_u;
            int z = (int) player.field_70161_v;

            player.func_130014_f_();
            player.func_71053_j();
            player.field_71075_bZ.field_75102_a = false;
            player.func_71016_p();
            player.func_70606_j(0.0F);
        }
    }
}
