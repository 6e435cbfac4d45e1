// Stand-in for Minecraft's InteractionHand: only what the Fabric use callback hands over.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
