// Stand-in for Blaze3D's RenderPipeline: only the type the mod names.
package com.mojang.blaze3d.pipeline;

public final class RenderPipeline {}
