package de.zaltatia.sarosragdoll.network;

import de.zaltatia.sarosragdoll.procedure.ProcedureRespawnP;
import de.zaltatia.sarosragdoll.procedure.Revive;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Button action chosen by the player in the ragdoll GUI, sent as the ordinal of {@link ActionType}.
 */
public final class PacketGuiAction {

    public enum ActionType { REVIVE, RESPAWN, EXIT }

    private PacketGuiAction() {}

    /** Server-side handler invoked by NetworkHandler. */
    public static void handle(ServerPlayer player, int actionOrdinal) {
        if (player == null) return;
        ActionType[] values = ActionType.values();
        if (actionOrdinal < 0 || actionOrdinal >= values.length) return;

        switch (values[actionOrdinal]) {
            case REVIVE -> Revive.execute(player);
            case RESPAWN -> ProcedureRespawnP.execute(player);
            case EXIT -> player.connection.disconnect(Component.literal("You left the game."));
        }
    }
}
