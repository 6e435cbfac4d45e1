// Stand-in for Minecraft 1.12.2's NBTTagCompound: named tags, booleans stored as bytes; copy/set/get serve the stand-in game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    /** Whether the key holds a tag of the type: 10 a compound, 99 any number. */
    public boolean func_150297_b(String key, int type) {
        Object tag = tags.get(key);
        return type == 10 ? tag instanceof NBTTagCompound : type == 99 && tag instanceof Number;
    }

    public void func_74782_a(String key, NBTTagCompound tag) {
        tags.put(key, tag);
    }

    /** The compound under the key, or a new empty one not stored here. */
    public NBTTagCompound func_74775_l(String key) {
        Object tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public void func_74757_a(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public boolean func_74767_n(String key) {
        Object tag = tags.get(key);
        return tag instanceof Number && ((Number) tag).byteValue() != 0;
    }

    public void set(String key, Object value) {
        tags.put(key, value);
    }

    public Object get(String key) {
        return tags.get(key);
    }

    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof NBTTagCompound ? ((NBTTagCompound) v).copy() : v));
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("{");
        tags.forEach((k, v) -> s.append(s.length() > 1 ? "," : "").append(k).append(':').append(v).append(v instanceof Byte ? "b" : ""));
        return s.append('}').toString();
    }
}
