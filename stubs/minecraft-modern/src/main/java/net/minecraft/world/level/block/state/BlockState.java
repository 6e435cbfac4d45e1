// Stand-in for Minecraft's BlockState: only the members the mod calls (the flat world has stone and air).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(String name, VoxelShape shape) {
    public static final BlockState AIR = new BlockState("minecraft:air", VoxelShape.EMPTY);
    public static final BlockState STONE = new BlockState("minecraft:stone", VoxelShape.BLOCK);

    public boolean isAir() { return this == AIR; }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) { return shape; }
}
