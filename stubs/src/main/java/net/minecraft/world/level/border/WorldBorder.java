/** Stand-in for Minecraft's WorldBorder: only what the mod calls. */
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    /**
     * Never moves or resizes in this stub, unlike Minecraft's border.
     */
    private double centerX, centerZ, size = 5.999997E7;

    public double minX() { return Math.max(centerX - size / 2, -2.9999984E7); }
    public double maxX() { return Math.min(centerX + size / 2, 2.9999984E7); }
    public double minZ() { return Math.max(centerZ - size / 2, -2.9999984E7); }
    public double maxZ() { return Math.min(centerZ + size / 2, 2.9999984E7); }

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > minX() && pos.m_123341_() < maxX() && pos.m_123343_() + 1 > minZ() && pos.m_123343_() < maxZ();
    }
}
