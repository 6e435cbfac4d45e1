/*
 * Defines one item object whose registry name is the string the revive handler compares with the
 * configured item, and binds that object to its inventory model on the client.
 */
package de.zaltatia.sarosragdoll.item;

import de.zaltatia.sarosragdoll.SarosRagdollMod;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The first aid kit, saros_ragdoll:firstaidkit, the default ReviveItem.
 */
public class ItemFirstaidkit extends Item {
    public static final ItemFirstaidkit INSTANCE = new ItemFirstaidkit();

    /**
     * The constructor is private, so INSTANCE is the only object, and both the registry and the
     * model binding must use it.
     */
    private ItemFirstaidkit() {
        setRegistryName(SarosRagdollMod.MODID, "firstaidkit");
    }

    /** Binds the inventory model, assets/saros_ragdoll/models/item/firstaidkit.json. */
    @SideOnly(Side.CLIENT)
    public static void registerModel(ModelRegistryEvent event) {
        ModelLoader.setCustomModelResourceLocation(INSTANCE, 0, new ModelResourceLocation(INSTANCE.getRegistryName(), "inventory"));
    }
}
