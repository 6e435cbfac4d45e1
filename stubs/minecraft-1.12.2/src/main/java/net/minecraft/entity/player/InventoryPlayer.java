// Stand-in for Minecraft 1.12.2's InventoryPlayer: main slots, armor (feet to head) and off hand, counted in that order as 41 slots.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

/**
 * Slots 41 and up throw here; the real class reads them as empty and ignores writes to them.
 */
public class InventoryPlayer {
    public final List<ItemStack> field_70460_b = slots(4);
    public final List<ItemStack> field_184439_c = slots(1);
    private final List<ItemStack> main = slots(36);
    /** The selected hotbar slot. */
    public int field_70461_c;

    private static List<ItemStack> slots(int size) {
        return new ArrayList<>(Collections.nCopies(size, ItemStack.field_190927_a));
    }

    public int func_70302_i_() {
        return main.size() + field_70460_b.size() + field_184439_c.size();
    }

    public ItemStack func_70301_a(int slot) {
        return slot < 36 ? main.get(slot) : slot < 40 ? field_70460_b.get(slot - 36) : field_184439_c.get(slot - 40);
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < 36) {
            main.set(slot, stack);
        } else if (slot < 40) {
            field_70460_b.set(slot - 36, stack);
        } else {
            field_184439_c.set(slot - 40, stack);
        }
    }

    /** Empties every slot. */
    public void func_174888_l() {
        for (List<ItemStack> list : List.of(main, field_70460_b, field_184439_c)) {
            Collections.fill(list, ItemStack.field_190927_a);
        }
    }
}
