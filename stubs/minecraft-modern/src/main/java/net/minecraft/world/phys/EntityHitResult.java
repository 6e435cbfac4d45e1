// Stand-in for Minecraft's EntityHitResult (what a click hit): only what the Fabric callback hands over.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity getEntity) {}
