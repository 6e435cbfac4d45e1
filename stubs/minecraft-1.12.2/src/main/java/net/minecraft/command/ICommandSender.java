// Stand-in for Minecraft 1.12.2's ICommandSender: only the members the mod calls.
package net.minecraft.command;

import net.minecraft.util.text.TextComponentString;

public interface ICommandSender {
    String func_70005_c_();

    void func_145747_a(TextComponentString message);

    /** Whether the sender has at least the permission level. */
    boolean func_70003_b(int level, String command);
}
