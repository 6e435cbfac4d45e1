// Stand-in for NeoForge's Dist (the side the game runs as): only the members the mod uses.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
