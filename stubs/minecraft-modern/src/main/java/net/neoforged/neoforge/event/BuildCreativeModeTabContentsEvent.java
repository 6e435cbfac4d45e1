// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent (mod bus): only the members the mod calls.
package net.neoforged.neoforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/**
 * Holds the key of the tab being filled; accept adds one stack of the item, shown in the tab and
 * in search.
 */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tab;
    private final CreativeModeTab.Output output;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab, CreativeModeTab.Output output) { this.tab = tab; this.output = output; }

    public ResourceKey<CreativeModeTab> getTabKey() { return tab; }

    public void accept(Item item) { output.accept(new ItemStack(item), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS); }
}
