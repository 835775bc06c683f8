/** Stand-in for Minecraft's BlockAndTintGetter: only what the mod calls. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public interface BlockAndTintGetter extends BlockGetter {
    float m_7717_(Direction dir, boolean shade);

    /** Light level 0..15 (the stand-in has no light engine; Level works it out from its blocks). */
    int m_45517_(LightLayer layer, BlockPos pos);
}
