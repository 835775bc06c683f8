/** Stand-in for Minecraft's LevelHeightAccessor: only what the mod calls. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    int getMinBuildHeight();

    int getHeight();

    default int m_151558_() { return getMinBuildHeight() + getHeight(); }

    default boolean isOutsideBuildHeight(BlockPos pos) { return pos.m_123342_() < getMinBuildHeight() || pos.m_123342_() >= m_151558_(); }
}
