/** Stand-in for Minecraft's EntityType: only what the mod calls. */
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final String id;
    private ResourceLocation lootTable;

    public EntityType(EntityFactory<T> factory, EntityDimensions dimensions, String id) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.id = id;
    }

    @Nullable
    public T m_20615_(Level level) { return factory.create(this, level); }

    public EntityDimensions m_20680_() { return dimensions; }
    public float m_20678_() { return dimensions.width; }

    public ResourceLocation m_20677_() {
        if (lootTable == null) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
            // An unregistered type throws here, whereas Minecraft's defaulted entity registry
            // would give its default key instead.
            if (key == null) throw new IllegalStateException("entity type " + id + " is not registered");
            lootTable = new ResourceLocation(key.m_135827_(), "entities/" + key.m_135815_());
        }
        return lootTable;
    }

    @Override public String toString() { ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this); return key != null ? key.toString() : id; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> m_20699_(float width, float height) {
            dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, dimensions, id); }
    }
}
