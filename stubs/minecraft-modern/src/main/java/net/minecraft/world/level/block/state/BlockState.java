// Stand-in for Minecraft's BlockState: only the members the mod calls (the flat world has stone and air, and stone slabs set in it).
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(String name, VoxelShape shape) {
    public static final BlockState AIR = new BlockState("minecraft:air", VoxelShape.EMPTY);
    public static final BlockState STONE = new BlockState("minecraft:stone", VoxelShape.BLOCK);
    public static final BlockState STONE_SLAB = new BlockState("minecraft:stone_slab", new VoxelShape(List.of(new AABB(0, 0, 0, 1, 0.5, 1))));

    public boolean isAir() { return this == AIR; }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) { return shape; }
}
