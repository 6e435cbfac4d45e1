// The stand-in game's saved values of one entity, as JSON.
package standin;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** One entity's saved values as a JSON object: written by the entity, read back by a new one. */
final class SavedValues implements ValueOutput, ValueInput {
    /**
     * Values are kept in a JSON object, unlike Minecraft, which keeps an entity's saved values in
     * NBT tags.
     */
    final JsonObject json;

    SavedValues(JsonObject json) { this.json = json; }

    @Override public void putString(String key, String value) { json.addProperty(key, value); }
    @Override public void putShort(String key, short value) { json.addProperty(key, value); }
    @Override public void putInt(String key, int value) { json.addProperty(key, value); }
    @Override public void putFloat(String key, float value) { json.addProperty(key, value); }
    @Override public void putBoolean(String key, boolean value) { json.addProperty(key, value); }
    @Override public <T> void store(String key, Codec<T> codec, T value) { json.add(key, codec.encode(value)); }

    /**
     * A key holding another kind of value can throw here, unlike Minecraft, which gives the
     * fallback.
     */
    @Override public String getStringOr(String key, String fallback) { return json.has(key) ? json.get(key).getAsString() : fallback; }
    @Override public short getShortOr(String key, short fallback) { return json.has(key) ? json.get(key).getAsShort() : fallback; }
    @Override public int getIntOr(String key, int fallback) { return json.has(key) ? json.get(key).getAsInt() : fallback; }
    @Override public float getFloatOr(String key, float fallback) { return json.has(key) ? json.get(key).getAsFloat() : fallback; }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return json.has(key) ? json.get(key).getAsBoolean() : fallback; }
    @Override public <T> Optional<T> read(String key, Codec<T> codec) { return json.has(key) ? Optional.of(codec.decode(json.get(key))) : Optional.empty(); }
}
