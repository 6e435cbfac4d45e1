// Stand-in for Fabric Loader's EnvType: only the members the mod calls.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
