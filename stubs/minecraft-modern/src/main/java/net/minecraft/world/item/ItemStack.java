// Stand-in for Minecraft's ItemStack: only the members the mod calls.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** An empty stack saves as {}, any other as its item id and count. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(ItemStack::save, ItemStack::load);
    /**
     * Holds only an item and a count, with no data components.
     */
    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean isEmpty() { return item == null || count <= 0; }
    /**
     * Gives null for an empty stack here, unlike Minecraft, which returns the air item.
     */
    public Item getItem() { return isEmpty() ? null : item; }
    public void shrink(int n) { count -= n; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    private static JsonElement save(ItemStack stack) {
        JsonObject o = new JsonObject();
        if (stack.isEmpty()) return o;
        o.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        o.addProperty("count", stack.count);
        return o;
    }

    private static ItemStack load(JsonElement saved) {
        JsonObject o = saved.getAsJsonObject();
        Item item = o.has("id") ? standin.Server.item(Identifier.parse(o.get("id").getAsString())) : null;
        return item == null ? EMPTY : new ItemStack(item, o.get("count").getAsInt());
    }

    @Override public String toString() { return isEmpty() ? "empty" : count + "x " + item; }
}
