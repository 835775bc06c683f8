/*
 * Adds two extra bursts of particles at mid-height to the parent's break particles, for a pot of
 * BONE material.
 */
package mod.gottsch.forge.dungeonblocks.core.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CineraryUrnEntity extends PotEntity {

    /**
     * Counts for the two extra bursts: 30 of the first particle type, 20 of the second.
     */
    private static final int ASH_COUNT = 30;
    private static final int WHITE_ASH_COUNT = 20;

    public CineraryUrnEntity(EntityType<? extends PotEntity> type, Level level) {
        super(type, level, PotMaterial.BONE);
    }

    @Override
    protected void spawnBreakParticles(ServerLevel level) {
        super.spawnBreakParticles(level);
        // Both bursts center at half the entity's height, with 0.3 spread on each axis and zero
        // speed.
        double y = this.m_20186_() + this.m_20206_() * 0.5;
        level.m_8767_(ParticleTypes.f_123783_,
                this.m_20185_(), y, this.m_20189_(),
                ASH_COUNT, 0.3, 0.3, 0.3, 0.0);
        level.m_8767_(ParticleTypes.f_123790_,
                this.m_20185_(), y, this.m_20189_(),
                WHITE_ASH_COUNT, 0.3, 0.3, 0.3, 0.0);
    }
}
