package de.zaltatia.sarosragdoll.command;

import de.zaltatia.sarosragdoll.procedure.ProcedureRagdollKillOnLeave;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

/**
 * The "z" command that revive and respawn run as the player: it removes the ragdolls around the
 * sender, as logging out does. Every sender may run it.
 */
public class CustomCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "z";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/z";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Only an entity has a position to remove ragdolls around.
        if (!(sender instanceof Entity)) {
            sender.func_145747_a(new TextComponentString("Only players can use /z."));
            return;
        }
        Entity entity = (Entity) sender;
        Map<String, Object> dependencies = new HashMap<>();
        dependencies.put("x", (int) entity.field_70165_t);
        dependencies.put("y", (int) entity.field_70163_u);
        dependencies.put("z", (int) entity.field_70161_v);
        dependencies.put("world", entity.field_70170_p);
        dependencies.put("entity", entity);
        ProcedureRagdollKillOnLeave.executeProcedure(dependencies);
    }
}
