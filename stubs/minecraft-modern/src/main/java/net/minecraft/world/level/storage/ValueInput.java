// Stand-in for Minecraft's ValueInput (an entity's saved values, read back): only the members the mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

public interface ValueInput {
    String getStringOr(String key, String fallback);
    short getShortOr(String key, short fallback);
    int getIntOr(String key, int fallback);
    float getFloatOr(String key, float fallback);
    boolean getBooleanOr(String key, boolean fallback);
    <T> Optional<T> read(String key, Codec<T> codec);
}
