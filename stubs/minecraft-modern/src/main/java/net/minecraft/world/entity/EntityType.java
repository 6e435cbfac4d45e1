// Stand-in for Minecraft's EntityType: only the members the mod calls.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(EntityFactory<T> factory, MobCategory category, float width, float height,
                                           int clientTrackingRange, int updateInterval) {
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, MobCategory.MISC, 0.25f, 0.25f, 6, 20);
    public static final EntityType<Player> PLAYER = new EntityType<>(null, MobCategory.MISC, 0.6f, 1.8f, 32, 2);

    /**
     * With no factory, as for PLAYER, this throws, where Minecraft returns null.
     */
    public T create(Level level) { return factory.create(this, level); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> clientTrackingRange(int chunks) { this.trackingRange = chunks; return this; }
        public Builder<T> updateInterval(int ticks) { this.updateInterval = ticks; return this; }

        /**
         * The key is ignored here; Minecraft uses it for the type's translation key and data
         * fixers.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, category, width, height, trackingRange, updateInterval);
        }
    }
}
