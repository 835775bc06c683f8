/** Stand-in for Minecraft's EntityRenderDispatcher: only what the mod calls. */
package net.minecraft.client.renderer.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    public void setRenderers(Map<EntityType<?>, EntityRenderer<?>> renderers) {
        this.renderers.clear();
        this.renderers.putAll(renderers);
    }

    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return Collections.unmodifiableMap(renderers);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <E extends Entity> EntityRenderer<? super E> rendererFor(E entity) {
        // Has no player branch, while Minecraft picks a player's renderer by skin model.
        return (EntityRenderer<? super E>) renderers.get(entity.m_6095_());
    }
}
