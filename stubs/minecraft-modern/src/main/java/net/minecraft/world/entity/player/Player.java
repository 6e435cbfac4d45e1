// Stand-in for Minecraft's Player: only the members the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.uuid = profile.id();
    }

    public abstract PermissionSet permissions();

    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public void onUpdateAbilities() {}
    public void closeContainer() {}
    /** The stand-in game is played in survival mode. */
    public boolean isCreative() { return false; }
    public boolean isSpectator() { return false; }
    /**
     * Fixed at standing height here, while Minecraft's player lowers its eyes when crouching,
     * swimming or sleeping.
     */
    @Override public float getEyeHeight() { return 1.62f; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getItem(inventory.getSelectedSlot()) : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    /** An item entity for the stack at the player's eyes, not yet in the level; null for an empty stack. */
    public ItemEntity createItemStackToDrop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // Ignores both flags and sets no motion, pickup delay or thrower, all of which Minecraft's
        // player gives a dropped item.
        return new ItemEntity(level(), getX(), getY() + getEyeHeight() - 0.3, getZ(), stack);
    }

    public ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        ItemEntity e = createItemStackToDrop(stack, throwRandomly, false);
        if (e != null) level().addFreshEntity(e);
        return e;
    }
}
