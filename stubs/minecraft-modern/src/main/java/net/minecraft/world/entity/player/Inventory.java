// Stand-in for Minecraft's player Inventory (36 slots; worn items are equipment slots): only the members the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    private int selected;

    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    public int getSelectedSlot() { return selected; }
    public void clearContent() { items.replaceAll(s -> ItemStack.EMPTY); }
}
