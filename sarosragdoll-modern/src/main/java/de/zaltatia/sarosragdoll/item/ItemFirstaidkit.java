package de.zaltatia.sarosragdoll.item;

import net.minecraft.world.item.Item;

/**
 * The first aid kit, saros_ragdoll:firstaidkit. Held in the main hand, it revives a downed player
 * on right-click while ModConfig.REQUIRE_REVIVE_ITEM is on; one is used per revive.
 */
public class ItemFirstaidkit extends Item {
    public ItemFirstaidkit(Properties properties) {
        super(properties);
    }
}
