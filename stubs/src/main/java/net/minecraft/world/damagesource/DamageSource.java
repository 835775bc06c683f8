/** Stand-in for Minecraft's DamageSource: only what the mod calls. */
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    /**
     * Keeps no direct entity or source position, unlike Minecraft's damage source.
     */
    @Nullable private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this.type = type;
        this.causingEntity = entity;
    }

    public DamageSource(Holder<DamageType> type) { this(type, null); }

    @Nullable public Entity m_7639_() { return causingEntity; }

    public DamageType m_269415_() { return type.value(); }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type.is(key); }

    @Override public String toString() { return "DamageSource (" + m_269415_().msgId() + ")"; }
}
