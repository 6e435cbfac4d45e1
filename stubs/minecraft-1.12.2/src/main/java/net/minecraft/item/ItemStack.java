// Stand-in for Minecraft 1.12.2's ItemStack: only the members the mod calls.
package net.minecraft.item;

public class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Empty: no item or none left. */
    public boolean func_190926_b() {
        return item == null || count <= 0;
    }

    public ItemStack func_77946_l() {
        return new ItemStack(item, count);
    }

    public Item func_77973_b() {
        return item;
    }

    /** Takes the amount off the stack. */
    public void func_190918_g(int amount) {
        count -= amount;
    }

    @Override
    public String toString() {
        return func_190926_b() ? "empty" : count + " x " + item.getRegistryName();
    }
}
