// Stand-in for Minecraft's EntityHitResult (what a click hit): only what the Fabric callback hands over.
package net.minecraft.world.phys;

public class EntityHitResult {}
