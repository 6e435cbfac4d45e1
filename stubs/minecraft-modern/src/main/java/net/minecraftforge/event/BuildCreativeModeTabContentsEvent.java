// Stand-in for Forge's BuildCreativeModeTabContentsEvent: only the members the mod calls.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> getTabKey, CreativeModeTab.Output output) {
    public static final EventBus<BuildCreativeModeTabContentsEvent> BUS = EventBus.create(BusGroup.DEFAULT, BuildCreativeModeTabContentsEvent.class);

    public void accept(Item item) { output.accept(new ItemStack(item), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS); }
}
