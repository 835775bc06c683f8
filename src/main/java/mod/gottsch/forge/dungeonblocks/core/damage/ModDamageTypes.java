/*
 * Provides the damage type key for the saw trap and builds damage sources for it from a level,
 * since the type itself is defined in data rather than in code.
 */
package mod.gottsch.forge.dungeonblocks.core.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

/**
 * The mod's damage types. Each is defined by a JSON file under data/dungeonblocks/damage_type,
 * so its holder comes from the level's registries.
 */
public class ModDamageTypes {

    /** Dealt by a raised saw trap. */
    public static final ResourceKey<DamageType> SAW = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("dungeonblocks", "saw"));

    /**
     * Needs a level whose registries already hold the saw type. Each call returns a new
     * DamageSource around the looked-up holder.
     */
    public static DamageSource saw(Level level) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(SAW));
    }
}
