// The stand-in game's dropped item: a stack lying in the world.
package standin;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class ItemEntity extends Entity {
    public ItemStack stack = ItemStack.field_190927_a;

    public ItemEntity(World world) {
        super(world);
        width = 0.25F;
        height = 0.25F;
    }

    @Override
    public void write(NBTTagCompound tag) {
        super.write(tag);
        tag.set("stack", stack);
    }

    @Override
    public void read(NBTTagCompound tag) {
        super.read(tag);
        stack = (ItemStack) tag.get("stack");
    }

    @Override
    public String describe() {
        return super.describe() + " " + stack;
    }
}
