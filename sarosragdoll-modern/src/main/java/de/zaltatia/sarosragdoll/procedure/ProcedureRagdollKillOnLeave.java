package de.zaltatia.sarosragdoll.procedure;

import de.zaltatia.sarosragdoll.command.CleanupCommand;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class ProcedureRagdollKillOnLeave {
    /**
     * A leaving player's ragdolls go with them. The "istTot" flag stays, so a downed player who
     * rejoins gets the death screen again.
     */
    public static void onLeave(Player player) {
        if (player instanceof ServerPlayer sp) CleanupCommand.cleanupRagdolls(sp);
    }
}
