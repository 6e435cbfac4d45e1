// Stand-in for Minecraft's CommandBuildContext: only the type Fabric's command callback hands over.
package net.minecraft.commands;

public interface CommandBuildContext {}
