/** Stand-in for Minecraft's BlockParticleOption: only what the mod calls. */
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;

    /**
     * The state argument is dropped in this stub; Minecraft's BlockParticleOption keeps it and
     * returns it from its state getter.
     */
    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) { this.type = type; }

    @Override public ParticleType<BlockParticleOption> m_6012_() { return type; }
}
