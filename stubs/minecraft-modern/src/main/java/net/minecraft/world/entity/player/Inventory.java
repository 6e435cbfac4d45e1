// Stand-in for Minecraft's player Inventory (36 slots, then feet, legs, chest, head and off-hand: 41): only the members the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /** Slots 36 to 40: the player's worn items and off-hand. */
    private static final EquipmentSlot[] WORN = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    private final Player player;
    private int selected;

    Inventory(Player player) { this.player = player; }

    public int getContainerSize() { return items.size() + WORN.length; }
    public ItemStack getItem(int slot) { return slot < items.size() ? items.get(slot) : player.getItemBySlot(WORN[slot - items.size()]); }
    public void setItem(int slot, ItemStack stack) {
        if (slot < items.size()) items.set(slot, stack);
        else player.setItemSlot(WORN[slot - items.size()], stack);
    }
    public int getSelectedSlot() { return selected; }
    public void clearContent() { for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY); }
}
