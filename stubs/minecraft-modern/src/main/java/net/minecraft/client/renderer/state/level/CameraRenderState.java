// Stand-in for Minecraft's CameraRenderState: only the type the mod names.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {}
