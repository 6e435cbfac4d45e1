// Stand-in for Minecraft's ItemEntity (an item lying in the world): only the members the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Keeps only the synced stack, unlike Minecraft's ItemEntity, which also has an age, a pickup
 * delay, despawning and a random starting motion.
 */
public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_ITEM, ItemStack.EMPTY); }
    @Override protected void readAdditionalSaveData(ValueInput input) { setItem(input.read("Item", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY)); }
    @Override protected void addAdditionalSaveData(ValueOutput output) { output.store("Item", ItemStack.OPTIONAL_CODEC, getItem()); }

    public ItemStack getItem() { return entityData.get(DATA_ITEM); }
    public void setItem(ItemStack stack) { entityData.set(DATA_ITEM, stack); }
}
