/** Stand-in for Minecraft's LevelRenderer: only what the mod calls. */
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.LightLayer;

public class LevelRenderer {
    /**
     * Skips Minecraft's emissive-block check, which returns full brightness at once.
     */
    public static int m_109541_(BlockAndTintGetter level, BlockPos pos) {
        int sky = level.m_45517_(LightLayer.SKY, pos);
        int block = Math.max(level.m_45517_(LightLayer.BLOCK, pos), level.m_8055_(pos).m_60791_());
        return sky << 20 | block << 4;
    }
}
