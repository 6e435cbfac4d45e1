// Stand-in for Minecraft 1.12.2's EntitySelectors: only the living-entities filter the mod uses.
package net.minecraft.util;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;

public final class EntitySelectors {
    public static final Predicate<Entity> field_94557_a = e -> !e.field_70128_L;
}
