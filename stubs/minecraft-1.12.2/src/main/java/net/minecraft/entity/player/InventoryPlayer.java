// Stand-in for Minecraft 1.12.2's InventoryPlayer: main slots, armor and off hand, as the mod walks them.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    public final List<ItemStack> field_70460_b = slots(4);
    public final List<ItemStack> field_184439_c = slots(1);
    public final List<ItemStack> main = slots(36);
    /** The selected hotbar slot. */
    public int field_70461_c;

    private static List<ItemStack> slots(int size) {
        return new ArrayList<>(Collections.nCopies(size, ItemStack.field_190927_a));
    }

    public int func_70302_i_() {
        return main.size();
    }

    public ItemStack func_70301_a(int slot) {
        return main.get(slot);
    }

    public void func_70299_a(int slot, ItemStack stack) {
        main.set(slot, stack);
    }

    /** Empties every slot. */
    public void func_174888_l() {
        for (List<ItemStack> list : List.of(main, field_70460_b, field_184439_c)) {
            Collections.fill(list, ItemStack.field_190927_a);
        }
    }
}
