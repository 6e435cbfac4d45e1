// Stand-in for Minecraft's ItemStack: only the members the mod calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {};
    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return isEmpty() ? null : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void shrink(int n) { count -= n; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    @Override public String toString() { return isEmpty() ? "empty" : count + "x " + item; }
}
