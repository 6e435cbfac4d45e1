// The stand-in game's vanilla commands that the mod runs: kill and tp.
package standin;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentString;

final class VanillaCommands {
    private abstract static class Vanilla extends CommandBase {
        @Override
        public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
            return sender.func_70003_b(2, func_71517_b());
        }

        /** The named player, or the sender with no name given; null, told, when there is none. */
        EntityPlayerMP target(MinecraftServer server, ICommandSender sender, String[] args, int withName) {
            // Only an exact player name is looked up here, while vanilla also accepts target
            // selectors such as @p and, for kill, any entity.
            EntityPlayerMP target = args.length == withName ? server.func_184103_al().func_152612_a(args[0])
                    : sender instanceof EntityPlayerMP ? (EntityPlayerMP) sender : null;
            if (target == null) {
                sender.func_145747_a(new TextComponentString(args.length == withName ? "Player not found: " + args[0] : "Usage: " + func_71518_a(sender)));
            }
            return target;
        }
    }

    /** A hit of Float.MAX_VALUE from out of the world, which passes disabled damage and Forge's hurt event. */
    static final class Kill extends Vanilla {
        @Override
        public String func_71517_b() {
            return "kill";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/kill [player]";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
            EntityPlayerMP target = target(server, sender, args, 1);
            if (target != null) {
                target.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
                sender.func_145747_a(new TextComponentString("Killed " + target.func_70005_c_()));
            }
        }
    }

    static final class Tp extends Vanilla {
        @Override
        public String func_71517_b() {
            return "tp";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/tp [player] <x> <y> <z>";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
            EntityPlayerMP target = args.length < 3 ? null : target(server, sender, args, 4);
            if (target != null) {
                int n = args.length;
                target.riding = null;
                // Coordinates must be plain numbers here: vanilla's relative ~ forms are not read,
                // and a word that is not a number throws NumberFormatException instead of giving a
                // usage message.
                target.setPosition(Double.parseDouble(args[n - 3]), Double.parseDouble(args[n - 2]), Double.parseDouble(args[n - 1]));
                sender.func_145747_a(new TextComponentString("Teleported " + target.func_70005_c_() + " to " + args[n - 3] + " " + args[n - 2] + " " + args[n - 1]));
            } else if (args.length < 3) {
                sender.func_145747_a(new TextComponentString("Usage: " + func_71518_a(sender)));
            }
        }
    }
}
