// Stand-in for Forge 1.12.2's EventPriority: only the priority the mod names.
package net.minecraftforge.fml.common.eventhandler;

public enum EventPriority {
    NORMAL
}
