// Stand-in for Minecraft's BlockEntity: only the type the Fabric break callback names.
package net.minecraft.world.level.block.entity;

public class BlockEntity {}
