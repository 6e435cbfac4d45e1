// Stand-in for Minecraft's Prediction (who predicts a drop): only the members the mod calls.
package net.minecraft.util;

public enum Prediction { SERVER_ONLY }
