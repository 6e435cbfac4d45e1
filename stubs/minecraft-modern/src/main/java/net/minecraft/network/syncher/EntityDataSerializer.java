// Stand-in for Minecraft's EntityDataSerializer (a synched value's kind): only the members the mod calls.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {}
