// Stand-in for Minecraft's ValueOutput (an entity's values, being saved): only the members the mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    void putString(String key, String value);
    void putShort(String key, short value);
    void putInt(String key, int value);
    void putFloat(String key, float value);
    void putBoolean(String key, boolean value);
    <T> void store(String key, Codec<T> codec, T value);
}
