// Stand-in for Forge's Dist (physical side): only the members the mod calls.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
